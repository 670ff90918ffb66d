/*
 * Opens a URL passed in the intent in a web view with JavaScript on. Links that map to an app link
 * type are routed inside the app instead of loading in the page. The back button closes the
 * screen.
 */
package com.ixbelio.android.kral.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.AppLinkDataType;
import com.ixbelio.android.kral.controller.base.BaseActivity;
import com.ixbelio.android.kral.controller.base.BaseUtilityActivity;
import com.ixbelio.android.kral.helper.URLHelper;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.article_header_text_view)
    TextView headerTextView;
    @BindView(R.id.ibBack)
    ImageButton ibBack;
    @BindView(R.id.webView)
    WebView webView;


    private static final String urlExtraId = BaseUtilityActivity.getNewExtraId();

    private String url;

    @Override
    public void onClick(View view) {
        // Back closes the screen directly instead of going back through the web history.
        if (ibBack == view) finish();
    }

    @Override
    public void prepareUI() {
        // Lets the page's viewport settings control its width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new LinkWebViewClient());
        webView.loadUrl(url);

    }

    @Override
    public void assignObjects() {
        // The URL is read here before prepareUI loads it.
        url = getIntent().getStringExtra(urlExtraId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_article_detail;
    }

    @Override
    public void setListeners() {
        ibBack.setOnClickListener(this);
    }

    public static void start(Activity activity,String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(urlExtraId, url);
        activity.startActivity(intent);
    }

    class LinkWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // A URL that maps to a known app link type is handed to URLHelper and returning true
            // stops the web view from loading it; any other URL returns false and loads in place.
            AppLinkDataType type = AppLinkDataType.valueof(url);

            if (type != null) {
                new URLHelper().redirectURL(url, activity);
                return true;
            }

            return false;

        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            super.onReceivedError(view, request, error);

        }
    }

}
