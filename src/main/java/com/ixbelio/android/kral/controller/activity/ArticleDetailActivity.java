/*
 * Shows a single article as a web page, starting either from a full Article passed in the intent
 * or from a slug that is first resolved through an article-detail request. populateArticle sets
 * the header and configures the WebView with a custom page client, a fullscreen-video chrome
 * client and a JavaScript bridge named AndroidInterface, then loads the article's mobile path.
 * After each page finishes, injected script reports link clicks and the page HTML back through the
 * bridge. The VideoUrlListener callbacks turn a reported item id into a video request, and the
 * answer injects an HLS video element. Page navigation is either handled in the app, turned into a
 * share, or sent to an external viewer.
 */
package com.ixbelio.android.kral.controller.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.constant.AppLinkDataType;
import com.ixbelio.android.kral.controller.base.BaseActivity;
import com.ixbelio.android.kral.controller.base.BaseUtilityActivity;
import com.ixbelio.android.kral.helper.URLHelper;
import com.ixbelio.android.kral.model.entity.Article;
import com.ixbelio.android.kral.model.request.GetArticleDetailRequest;
import com.ixbelio.android.kral.model.request.GetVideoByItemIdRequest;
import com.ixbelio.android.kral.model.response.BaseResponse;
import com.ixbelio.android.kral.model.response.GetArticleDetailResponse;
import com.ixbelio.android.kral.model.response.GetVideoByItemIDResponse;
import com.google.android.material.appbar.AppBarLayout;

/**
 * An activity for article detail screen.
 */
public class ArticleDetailActivity extends BaseActivity implements View.OnClickListener, VideoUrlListener {

    /**
     * Extra keys for starting this activity.
     * <p>
     * {@link BaseUtilityActivity#getNewExtraId()}
     */
    private static final String ARTICLE_EXTRA_ID = BaseUtilityActivity.getNewExtraId();
    /**
     * Separate key for the slug path; assignObjects reads both keys, and the one not used by the
     * launching start method stays null.
     */
    private static final String SLUG_EXTRA_ID = BaseUtilityActivity.getNewExtraId();

    @BindView(R.id.appBar)
    AppBarLayout appBarLayout;
    /**
     * Related views of the activity.
     */
    @BindView(R.id.ibBack)
    ImageButton ibBack;
    @BindView(R.id.webView)
    WebView webView;
    /**
     * Script run on every finished page: it adds a click handler to each anchor that passes that
     * link's href to the AndroidInterface bridge. The video branch of onApiResponseReceive appends
     * to this string, so every later run also includes the video script.
     */
    String javascriptCode = "function notifyOnClick() {" +
            "var links = document.getElementsByTagName('a');" +
            "for (var i = 0; i < links.length; i++) {" +
            "links[i].addEventListener('click', function() {" +
            "AndroidInterface.onClickURL(this.href);" +
            "});" +
            "}" +
            "}" +
            "notifyOnClick();";
    @BindView(R.id.article_header_text_view)
    TextView headerTextView;
    @BindView(R.id.customViewContainer)
    FrameLayout customViewContainer;

    /**
     * Article which will be shown on screen.
     */
    private Article article;
    /**
     * Set only by startWithSlug; prepareUI uses it to fetch the article when none was passed.
     */
    private String slug;

    private void requestArticleDetail() {
        GetArticleDetailRequest getArticleDetailRequest = new GetArticleDetailRequest();
        // The slug is joined directly after a fixed prefix with no separator, e.g. "/abc" becomes
        // "haberler/abc", so any separator has to come with the slug.
        getArticleDetailRequest.setSlug("haberler" + slug);
        sendRequest(getArticleDetailRequest, false);
    }

    private void requestVideoByItemId(String itemId) {
        GetVideoByItemIdRequest getVideoByItemIdRequest = new GetVideoByItemIdRequest();
        getVideoByItemIdRequest.setItemID(itemId);
        sendRequest(getVideoByItemIdRequest, false);
    }

    /**
     * See also {@link #article}
     * Populate ui with article values.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void populateArticle() {

        // Requires a non-null article; prepareUI calls this only when one exists, and the response
        // path builds it just before calling.
        headerTextView.setText(article.getLabel());

        webView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        webView.setWebViewClient(new ArticleWebViewClient());
        // The chrome client swaps the page for a fullscreen custom view while HTML5 video plays
        // and restores it afterwards.
        WebChromeClient webChromeClient = new WebChromeClient() {

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();

                // Undoes onShowCustomView step by step: it drops the player view and hides its
                // container, then brings back the page and app bar.
                customViewContainer.removeAllViews();
                customViewContainer.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                appBarLayout.setVisibility(View.VISIBLE);
                //Back to portrait once the video is closed:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // The player view supplied by the WebView goes into the normally hidden container,
                // and the page and app bar are hidden so the player fills the screen.
                customViewContainer.addView(view);
                customViewContainer.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                appBarLayout.setVisibility(View.GONE);
                //Make orientation sensor based while playing video:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        };

        webView.setWebChromeClient(webChromeClient); // To play video
        // The name must match the one the injected script calls; the activity is passed in both
        // arguments, and as a VideoUrlListener it receives onUrlClick and onVideoFound.
        webView.addJavascriptInterface(new WebAppInterface(this, this), "AndroidInterface");

        // A fixed mobile browser user agent replaces the WebView default, so the server answers as
        // it would to that browser.
        webView.getSettings().setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 16_5_1 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/16.5 Mobile/15E148 Safari/604.1");
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Lets page media start without a tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        // getMobileUrl is treated as a path appended to the fixed site root.
        webView.loadUrl("https://www.station.example/" + article.getMobileUrl());
    }

    /**
     * To start detail activity of an article, following params should be passed.
     *
     * @param activity of caller
     * @param article  whose details will be shown.
     */
    public static void start(Activity activity, Article article) {
        Intent intent = new Intent(activity, ArticleDetailActivity.class);
        // The Article travels as a Serializable extra, and assignObjects casts it back.
        intent.putExtra(ARTICLE_EXTRA_ID, article);
        activity.startActivity(intent);
    }

    public static void startWithSlug(Activity activity, String slug) {
        Intent intent = new Intent(activity, ArticleDetailActivity.class);
        // No article is sent, so prepareUI will fetch it by slug.
        intent.putExtra(SLUG_EXTRA_ID, slug);
        activity.startActivity(intent);
    }

    @Override
    public void assignObjects() {
        // Either field may be null, depending on which start method launched the activity.
        article = (Article) getIntent().getSerializableExtra(ARTICLE_EXTRA_ID);
        slug = getIntent().getStringExtra(SLUG_EXTRA_ID);
    }

    @Override
    public void onApiResponseReceive(ApiMethod method, BaseResponse baseResponse, boolean success) {
        if (method == ApiMethod.GET_ARTICLE_DETAIL && success) {
            GetArticleDetailResponse response = (GetArticleDetailResponse) baseResponse;
            // The detail response is turned into an Article, so populateArticle and the share
            // helper work the same way as on the intent path.
            article = new Article(response.getTitle(), response.getImage(), response.getContent(), response.getReleaseDate(), response.getMobileUrl(), response.getSeo());
            populateArticle();
        } else if (method == ApiMethod.GET_VIDEO_BY_ITEM_ID && success) {
            GetVideoByItemIDResponse response = (GetVideoByItemIDResponse) baseResponse;
            // The appended script hides the first element with class videoembed. It then builds a
            // 240x160 video element with controls, sources it from the response's HLS url in
            // single quotes, and appends it to the first video-detail element.
            javascriptCode += "document.getElementsByClassName('videoembed')[0].style.display=\"none\";" +
                    "const video = document.createElement('video');\n" +
                    "\n" +
                    "video.autoplay = false;\n" +
                    "video.controls = true;\n" +
                    "video.muted = false;\n" +
                    "video.height = 160; // in px\n" +
                    "video.width = 240; // in px\n" +
                    "\n" +
                    "video.src = " +
                    "'" + response.getHlsUrl() + "'" +
                    ";\n" +
                    "const box = document.getElementsByClassName('video-detail')[0];\n" +
                    "\n" +
                    "// Include in HTML as child of box\n" +
                    "box.appendChild(video);";

            // Runs the whole accumulated script on the current page now; onPageFinished runs the
            // same extended string on later loads.
            webView.evaluateJavascript("javascript:" + javascriptCode, null);
        }
    }

    @Override
    public void onClick(View v) {
        if (ibBack == v) {
            finish();
        }
    }

    @Override
    public void onUrlClick(String url) {
        // Only urls recognised by AppLinkDataType are opened, through a view intent; any other
        // clicked link is ignored here.
        AppLinkDataType appLinkDataType = AppLinkDataType.valueof(url);
        if (appLinkDataType != null) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(i);
        }
    }

    @Override
    public void prepareUI() {
        // Chooses between the two launch paths: fetch by slug, or show the passed article at once.
        if (article == null) {
            requestArticleDetail();
        } else {
            populateArticle();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_article_detail;
    }

    @Override
    public void onVideoFound(String itemID) {
        // The item id reported through the web bridge becomes a video request, and the answer
        // arrives in onApiResponseReceive.
        requestVideoByItemId(itemID);
    }

    @Override
    public void setListeners() {
        ibBack.setOnClickListener(this);
    }

    class ArticleWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Pages containing the two social-network hosts are backed out and turned into a share
            // of the current article; app-link urls load normally; every other address is backed
            // out and handed to an external viewer.
            URLHelper urlHelper = new URLHelper();
            if (url.contains("facebook.com") || url.contains("twitter.com")) {
                view.goBack();
                urlHelper.shareArticle(url, activity, article);
            } else if (AppLinkDataType.valueof(url) != null) {
                // Do nothing.
            } else {
                view.goBack();
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading app-link urls itself, and the helper
            // either shares the article or redirects, depending on isShare. Other urls return
            // false and load in the WebView, where onPageStarted decides again.
            AppLinkDataType appLinkDataType = AppLinkDataType.valueof(url);
            if (appLinkDataType != null) {
                URLHelper urlHelper = new URLHelper();
                if (appLinkDataType.isShare(appLinkDataType)) {
                    urlHelper.shareArticle(url, activity, article);
                } else {
                    urlHelper.redirectURL(url, activity);
                }
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Injects the link-click script first, then sends the full page HTML to the bridge's
            // processHTML.
            view.evaluateJavascript("javascript:" + javascriptCode, null);
            view.evaluateJavascript("javascript:AndroidInterface.processHTML(document.documentElement.outerHTML);", null);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }
}
