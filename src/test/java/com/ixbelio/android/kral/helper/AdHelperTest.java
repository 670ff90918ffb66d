/*
 * These tests cover AdHelper under Robolectric with two shadows. PlayServices fixes the value that
 * GoogleApiAvailability reports, and Interstitial records the ad unit an HMS interstitial loads;
 * the two library packages are instrumented so these shadows apply to them. The @Before method
 * marks Play services as missing, so the HMS path is taken unless a test sets SUCCESS. Some tests
 * call AdHelper's static methods directly, while others build MainActivity against ApiStub and
 * wait for an ad view or request to appear. The tests set AdHelper's static fields
 * interstitialContext and sInterstitialAd themselves.
 */
package com.ixbelio.android.kral.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.banner.BannerView;
import com.ixbelio.android.kral.ApiStub;
import com.ixbelio.android.kral.App;
import com.ixbelio.android.kral.controller.activity.MainActivity;
import com.ixbelio.android.kral.model.entity.AdSettings;
import com.ixbelio.android.kral.model.entity.TV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** AdHelper: the VMAP URL the entities ask for, a banner on each ad SDK's path, and the interstitial. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AdHelperTest.PlayServices.class, AdHelperTest.Interstitial.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.huawei.hms.ads"})
public class AdHelperTest {

    /** Play services as the device has them: missing, as under Robolectric, unless a test says so. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServices {
        public static int result;

        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return result;
        }
    }

    /** Huawei's interstitial, which keeps the ad unit that a load asks for. */
    @Implements(InterstitialAd.class)
    public static class Interstitial {
        /**
         * The field is static so a test can read it after the activity's load has run. It is reset
         * before the wait, because a value left from an earlier test would end the wait at once.
         */
        static String requested;
        private String adId;

        @Implementation
        protected void setAdId(String adId) {
            this.adId = adId;
        }

        @Implementation
        protected void loadAd(AdParam adParam) {
            // This records the id that the last setAdId call put on the same instance; a load with
            // no earlier setAdId records null.
            requested = adId;
        }
    }

    @Before
    public void noPlayServices() {
        // Each test starts without Play services, as Robolectric has none, so a test that needs Ad
        // Manager must set SUCCESS itself.
        PlayServices.result = ConnectionResult.SERVICE_MISSING;
    }

    @Test
    public void vmapUrlFromTheAdSettings() {
        // The JSON target has a leading space and a trailing comma, and the section is Canli. The
        // expected URL shows the target trimmed to tv-alpha and the section sent as Genel.
        TV tv = new Gson().fromJson("{\"ad_settings\":{\"category\":\"TV\",\"section\":\"Canli\",\"target\":\" tv-alpha,\"}}", TV.class);
        // The rdid value is read from App at run time, so the expected string does not depend on a
        // fixed ad id.
        assertEquals("https://ads.dygdigital.com/services/vmap?platform=android_app&site=KralMuzik&category=TV"
                + "&section=Genel&target=tv-alpha&rdid=" + App.getInstance().getAdId()
                + "&is_lat=0&idtype=adid&appVersion=3.3.3&isLive=1", tv.getVmapUrl());
        // Settings without a target give an empty one.
        AdSettings untargeted = new Gson().fromJson("{\"category\":\"TV\"}", AdSettings.class);
        // Only the middle of the URL is checked here, so the other parameters may differ for these
        // settings.
        assertTrue(AdHelper.prepareVMAPUrl(true, untargeted).contains("&section=Genel&target=&rdid="));
    }

    @Test
    public void homeBannerGoesThroughHuaweiAdsWithoutPlayServices() {
        ApiStub.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // find searches the whole decor view, so a banner added by any fragment in the window
        // counts.
        ApiStub.idleUntil(() -> find(main.getWindow().getDecorView(), BannerView.class) != null);
    }

    @Test
    public void interstitialIsRequestedWithTheHomePageAdUnitOnceThePagesArrive() {
        ApiStub.start();
        // The field is cleared before the activity starts, so only a request made during this run
        // can end the wait.
        Interstitial.requested = null;
        Robolectric.buildActivity(MainActivity.class).setup();
        ApiStub.idleUntil(() -> Interstitial.requested != null);
        // The whole ad-unit path is compared, so any change in how AdHelper builds the unit from
        // the home settings fails here.
        assertEquals("/37011203/Kral_AndroidAPP/Anasayfa/Genel/INS", Interstitial.requested);
    }

    @Test
    public void bannerGoesThroughAdManagerWithPlayServices() {
        PlayServices.result = ConnectionResult.SUCCESS;
        // A detached FrameLayout is enough, because the test only checks the child that
        // showBannerAd adds to it.
        FrameLayout container = new FrameLayout(App.getInstance());
        AdHelper.showBannerAd(App.getInstance(), new Gson().fromJson("{\"category\":\"TV\",\"section\":\"Genel\",\"target\":\"tv-alpha\"}", AdSettings.class), container, 1);
        assertTrue(container.getChildAt(0) instanceof AdManagerAdView);
    }

    @Test
    public void adManagerInterstitialIsShownOnThePreparingActivity() {
        PlayServices.result = ConnectionResult.SUCCESS;
        // The field is cleared so that the context prepareFullScreenAd stores comes from this test
        // and not an earlier one.
        AdHelper.interstitialContext = null;
        Activity activity = Robolectric.setupActivity(Activity.class);
        AdHelper.prepareFullScreenAd(activity, new Gson().fromJson("{\"category\":\"Anasayfa\",\"section\":\"Genel\",\"target\":\"home\"}", AdSettings.class));
        Activity[] shownOn = {null};
        // The prepared ad is replaced after prepareFullScreenAd, so show records the Activity it
        // receives instead of displaying anything. getResponseInfo returns null and the callback
        // setter does nothing.
        AdHelper.sInterstitialAd = new AdManagerInterstitialAd() {
            @Override
            public void show(Activity activity) {
                shownOn[0] = activity;
            }

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            }

            @Override
            public ResponseInfo getResponseInfo() {
                return null;
            }
        };
        // An empty AdListener is enough, since the test only checks which Activity show receives.
        AdHelper.showFullScreenAd(new AdListener() {
        });
        // The same Activity object given to prepareFullScreenAd must reach show, not a different
        // context.
        assertSame(activity, shownOn[0]);
    }

    // A depth-first search that checks the start view first and stops at the first view of the
    // given type; it returns null when none is found.
    private static View find(View view, Class<? extends View> type) {
        View found = type.isInstance(view) ? view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), type);
        }
        return found;
    }
}
