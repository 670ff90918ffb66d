/*
 * Tests the article list, article detail, legal-page and generic web screens. Each screen is
 * opened by calling its own static start method on a plain host Activity, then building a real
 * activity from the intent the host recorded. WebViews do not render here, so the tests read the
 * shadow's last loaded URL and evaluated JavaScript, and call the WebViewClient and JavaScript
 * interface by hand. Links in those pages that match an app-link prefix are expected to start
 * MainActivity with an AppLinkData extra, which routedLink extracts.
 */
package com.ixbelio.android.kral.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.ixbelio.android.kral.ApiStub;
import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.AppLinkDataType;
import com.ixbelio.android.kral.model.entity.AppLinkData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.function.Consumer;

/** The news list and article screens, the legal pages and the generic web view. */
@RunWith(RobolectricTestRunner.class)
public class NewsAndWebActivitiesTest {

    /**
     * A bare activity whose only job is to run the start methods, so its shadow records the intent
     * each one builds.
     */
    private Activity host;

    @Before
    public void setUp() {
        ApiStub.start();
        host = Robolectric.setupActivity(Activity.class);
    }

    /** Starts the screen from the intent that its own start method builds. */
    private <T extends Activity> T open(Class<T> type, Consumer<Activity> start) {
        start.accept(host);
        // The screen is built from exactly the intent its start method produced, so the extras it
        // reads are the ones real callers pass.
        T screen = Robolectric.buildActivity(type, shadowOf(host).getNextStartedActivity()).setup().get();
        // One idle runs whatever the screen posted during setup, such as its first request or page
        // load.
        shadowOf(getMainLooper()).idle();
        return screen;
    }

    /** The MainActivity start that a followed link made, and the link data it carries. */
    private static AppLinkData routedLink(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The extra's key is not assumed: the first extra that is an AppLinkData is returned, and
        // null when there is none.
        for (String key : intent.getExtras().keySet()) {
            if (intent.getExtras().get(key) instanceof AppLinkData) return (AppLinkData) intent.getExtras().get(key);
        }
        return null;
    }

    private ArticleDetailActivity articleFromSlug(String slug) {
        ArticleDetailActivity screen = open(ArticleDetailActivity.class, h -> ArticleDetailActivity.startWithSlug(h, slug));
        // The page URL is only known after the article's API answer arrives, so a loaded URL marks
        // the screen as ready.
        ApiStub.idleUntil(() -> shadowOf(screen.webView).getLastLoadedUrl() != null);
        return screen;
    }

    /** What the WebView does when the screen's page has loaded: its client's start and finish calls. */
    private static ShadowWebView loadPage(WebView web) {
        ShadowWebView shadow = shadowOf(web);
        // These are the calls a real WebView makes around a page load, so the screen's on-finish
        // work runs as it would on a device.
        shadow.getWebViewClient().onPageStarted(web, shadow.getLastLoadedUrl(), null);
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        return shadow;
    }

    @Test
    public void articleListLoadsTheSecondPageAtTheEnd() {
        ArticleListActivity screen = open(ArticleListActivity.class, ArticleListActivity::start);
        ApiStub.idleUntil(() -> screen.rvArticles.findViewHolderForAdapterPosition(0) != null);
        // The first page of the list holds 20 articles.
        assertEquals(20, screen.rvArticles.getAdapter().getItemCount());
        screen.rvArticles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.flRoot).performClick();
        assertEquals(ArticleDetailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Scrolling to the last item of the first page makes the list ask for the next one;
        // ApiStub's second page adds 4, bringing the count to 24.
        screen.rvArticles.scrollToPosition(19);
        ApiStub.idleUntil(() -> screen.rvArticles.getAdapter().getItemCount() == 24);
    }

    @Test
    public void articleOpensFromASlugAndKeepsItsOwnPage() {
        ArticleDetailActivity screen = articleFromSlug("/concert-news-1");
        assertEquals("Concert news 1", screen.headerTextView.getText().toString());
        // The article loads a page whose path ends in its slug, and opening it starts no other
        // activity.
        assertTrue(loadPage(screen.webView).getLastLoadedUrl().endsWith("/haberler/concert-news-1"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void appLinkInAnArticleGoesToMainActivity() {
        ArticleDetailActivity screen = articleFromSlug("/concert-news-1");
        WebView web = screen.webView;
        // Returning true means the client takes the URL over instead of letting the WebView load
        // it; the URL is the NEWS prefix followed by a slug.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, AppLinkDataType.NEWS.getUrlPrefix() + "/award-news-3"));
        AppLinkData link = routedLink(screen);
        assertEquals(AppLinkDataType.NEWS, link.getDataType());
        // The slug keeps its leading slash, in the same form startWithSlug receives.
        assertEquals("/award-news-3", link.getSlug());
    }

    @Test
    public void embeddedVideoIsReplacedByItsHlsStream() {
        ArticleDetailActivity screen = articleFromSlug("/tour-news-6");
        ShadowWebView web = loadPage(screen.webView);
        // When the page finishes, the screen evaluates JavaScript that hands the page's HTML to
        // AndroidInterface.processHTML.
        assertTrue(web.getLastEvaluatedJavascript().contains("AndroidInterface.processHTML("));
        WebAppInterface page = (WebAppInterface) web.getJavascriptInterface("AndroidInterface");
        // Calling processHTML directly with markup that holds an embed element plays the page's
        // part; the screen then looks the embed up through the API.
        page.processHTML("<div class='video-detail'><div class='videoembed' id='dogusPlayer_407'></div></div>");
        // The screen answers by injecting JavaScript that sets a video element's src to the HLS
        // stream the API returned for that embed.
        ApiStub.idleUntil(() -> web.getLastEvaluatedJavascript().contains("video.src = 'https://stream.example/video/v7/index.m3u8'"));
    }

    @Test
    public void eachLegalPageTypeLoadsItsPage() {
        String[] pages = {"gizlilik-politikasi", "cerez-politikasi", "uyelik-sozlesmesi", "sarkiyi-yakala", "kullanim-kosullari"};
        // pages[type - 1] assumes the type constants run one by one from PRIVACY_POLICY at 1 up to
        // TERMS_CONDITIONS, so type 2 expects the second entry with -mobile appended.
        for (int type = AgreementsActivity.PRIVACY_POLICY; type <= AgreementsActivity.TERMS_CONDITIONS; type++) {
            // A copy the lambda can capture, since the loop variable itself changes.
            int chosen = type;
            AgreementsActivity screen = open(AgreementsActivity.class, h -> AgreementsActivity.start(h, chosen));
            assertEquals("https://www.app-site.example/" + pages[type - 1] + "-mobile", shadowOf(screen.contentWebView).getLastLoadedUrl());
        }
    }

    @Test
    public void webViewShowsItsUrlAndRoutesAppLinks() {
        String url = "https://www.example.org/page";
        WebViewActivity screen = open(WebViewActivity.class, h -> WebViewActivity.start(h, url));
        WebView web = screen.webView;
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // An ordinary link returns false, so the WebView loads it itself.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.org/other"));
        // A link under the PROGRAMS prefix is taken over and passed on to MainActivity.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, AppLinkDataType.PROGRAMS.getUrlPrefix() + "/a-show"));
        assertEquals("/a-show", routedLink(screen).getSlug());
    }
}
