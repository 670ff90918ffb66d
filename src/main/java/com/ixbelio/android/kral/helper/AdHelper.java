/*
 * Loads and shows banner and full-screen ads. It uses the Google Mobile Ads SDK when Play services
 * report success and the Huawei Ads SDK otherwise. Ad unit paths are a fixed prefix plus the
 * page's category and section and a slot suffix: INS for full-screen ads, MPU plus a number for
 * banners. A Huawei interstitial is shown from its load callback as soon as it loads. A Google one
 * waits in sInterstitialAd until a showFullScreenAd call consumes it. Both prepare methods store
 * their context in interstitialContext, which the later callbacks and show calls read.
 */
package com.ixbelio.android.kral.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixbelio.android.kral.App;
import com.ixbelio.android.kral.constant.PageType;
import com.ixbelio.android.kral.model.entity.AdSettings;
import com.ixbelio.android.kral.model.entity.Page;
import com.ixbelio.android.kral.utility.SystemUtil;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.banner.BannerView;

@SuppressWarnings({"WeakerAccess", "unused"})
public class AdHelper {

	public static InterstitialAd   interstitialAd;
	// Assigned when an interstitial of either SDK is prepared. Both showFullScreenAd methods show
	// the Google ad only while this holds an Activity.
	public static Context          interstitialContext;
	// Shared by every Huawei interstitial. Only onAdLoaded acts, and it passes interstitialContext
	// as it stands when the load completes, not as it was when the load started.
	private static AdListener       adListener = new AdListener() {
		@Override
		public void onAdClosed() {
		}

		@Override
		public void onAdFailed(int i) {
		}

		@Override
		public void onAdLeave() {
		}

		@Override
		public void onAdOpened() {
		}

		@Override
		public void onAdLoaded() {
			AdHelper.onInterstitialAdLoaded(interstitialContext);
		}

		@Override
		public void onAdImpression() {
		}

		@Override
		public void onAdClicked() {
		}
	};
	// Google interstitial waiting to be shown. The load callback in prepareFullScreenAd sets it,
	// and each showFullScreenAd clears it after one attempt, so a loaded ad is used at most once.
	public static AdManagerInterstitialAd sInterstitialAd;

	//huawei full screen
	private static void loadInterstitialAd() {
		AdParam adParam = new AdParam.Builder().build();

		interstitialAd.loadAd(adParam);
	}

	//huawei full screen
	private static void showInterstitialAd(Context context) {
		// Shows only an ad that has finished loading. The cast needs an Activity: any other
		// context makes it throw inside the try, so nothing is shown and the error is only
		// printed.
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			try {
				interstitialAd.show((Activity) context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void prepareFullScreenAd(final Context context) {
		// The interstitial always uses the HOME page's ad settings; with no such page nothing is
		// loaded.
		final Page page = App.getInstance().getPageByType(PageType.HOME);

		if (page != null) {
			if (isGooglePlayServicesAvailable(context)) {
				AdHelper.prepareFullScreenAd(context, page.getAdSettings());
			} else {
				AdHelper.prepareHuaweiFullScreenAd(context, page.getAdSettings());
			}
		}
	}

	//huawei full screen
	public static void prepareHuaweiFullScreenAd(Context context, AdSettings adSettings) {
		if (adSettings == null) {
			return;
		}

		AdHelper.interstitialContext = context;

		interstitialAd = new InterstitialAd(context);

		// Example: category music and section home give the fixed prefix followed by
		// music/home/INS, the same path the Google interstitial uses.
		String adId = "/37011203/Kral_AndroidAPP/" + adSettings.getCategory() + "/" + adSettings.getSection() + "/INS";

		interstitialAd.setAdId(adId);

		interstitialAd.setAdListener(adListener);

		loadInterstitialAd();
	}

	// Builds the VMAP request URL for video ads on a fixed host, and null settings give an empty
	// string. For isLive true, category music and target pop, the query carries category=music,
	// section=Genel and target=pop. It adds App's advertising id and limit-ad-tracking flag and
	// the app version, and ends with isLive=1.
	public static String prepareVMAPUrl(boolean isLive, @Nullable AdSettings adSettings) {
		if (adSettings == null) {
			return "";
		}

		String videoCategory = adSettings.getTarget();
		String domain = "ads.dygdigital.com";

		String vmapUrl = "https://" + domain + "/services/vmap";
		vmapUrl += "?platform=android_app";
		vmapUrl += "&site=KralMuzik";
		vmapUrl += "&category=" + adSettings.getCategory();
		vmapUrl += "&section=Genel";
		vmapUrl += "&target=" + videoCategory;

		vmapUrl += "&rdid=" + App.getInstance().getAdId();
		vmapUrl += "&is_lat=" + App.getInstance().getAdLat();
		vmapUrl += "&idtype=adid";
		vmapUrl += "&appVersion=" + SystemUtil.getAppVersionName();
		vmapUrl += isLive ? "&isLive=1" : "&isLive=0";

		return vmapUrl;
	}

	public static void showBannerAd(Context context, PageType pageType, ViewGroup container, int bannerNumber) {
		Page page = App.getInstance().getPageByType(pageType);
		if (page != null) {
			showBannerAd(context, page.getAdSettings(), container, bannerNumber);
		}
	}

	// Shows the waiting Google ad only when interstitialContext is an Activity, but clears it
	// either way. A call with a non-Activity context therefore discards the ad, and a new prepare
	// call is needed. Huawei ads are untouched here, since they show on load.
	public static void showFullScreenAd() {
		if (sInterstitialAd != null) {
			if (interstitialContext instanceof Activity) {
				sInterstitialAd.show((Activity) interstitialContext);
			}
			sInterstitialAd = null;
		}
	}

	//huawei mpu
	public static void showHuaweiBannerAd(Context context, @Nullable AdSettings adSettings, ViewGroup container, int bannerNumber, AdListener adListener) {
		if (adSettings == null) {
			return;
		}

		// Example: category music, section home and bannerNumber 2 end the path in
		// music/home/MPU2. Every Huawei banner is a fixed 300x250.
		String adId = "/37011203/Kral_AndroidAPP/" + adSettings.getCategory() + "/" + adSettings.getSection() + "/MPU" + bannerNumber;

		BannerView bannerView = new BannerView(context);
		bannerView.setAdId(adId);
		bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_300_250);
		bannerView.setAdListener(adListener);

		// Clearing first makes repeated calls replace the previous banner instead of stacking
		// views.
		container.removeAllViews();
		container.addView(bannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		AdParam adParam = new AdParam.Builder().build();
		bannerView.loadAd(adParam);
	}


	public static void showBannerAd(Context context, @Nullable AdSettings adSettings, ViewGroup container, int bannerNumber) {
		if (isGooglePlayServicesAvailable(context)) {
			showBannerAd(context, adSettings, container, bannerNumber, null);
		} else {
			showHuaweiBannerAd(context, adSettings, container, bannerNumber, null);
		}
	}

	// Starts an asynchronous Google load and shows nothing. On success the ad lands in
	// sInterstitialAd for a later showFullScreenAd call; on failure the field keeps whatever it
	// held.
	public static void prepareFullScreenAd(final Context context, @Nullable AdSettings adSettings) {
		if (adSettings == null) {
			return;
		}

		AdHelper.interstitialContext = context;

		String fullScreenId = "/37011203/Kral_AndroidAPP/" + adSettings.getCategory() + "/" + adSettings.getSection() + "/INS";

		String categoryId = adSettings.getTarget();

		AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder()
				.addCustomTargeting("kral_cat", categoryId)
				.build();

		AdManagerInterstitialAd.load(context, fullScreenId, adRequest, new AdManagerInterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(@NonNull AdManagerInterstitialAd adManagerInterstitialAd) {
				super.onAdLoaded(adManagerInterstitialAd);
				sInterstitialAd = adManagerInterstitialAd;
			}

			@Override
			public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
				super.onAdFailedToLoad(loadAdError);
			}
		});
	}

	// On dismissal this calls listener.onAdClosed. On a show failure it wraps the AdError, with
	// the shown ad's response info, into a LoadAdError for onAdFailedToLoad. The listener must be
	// non-null whenever an ad is actually shown.
	public static void showFullScreenAd(final com.google.android.gms.ads.AdListener listener) {
		if (sInterstitialAd != null) {
			if (interstitialContext instanceof Activity) {
				// Kept locally because the static field is cleared before the callbacks run
				final AdManagerInterstitialAd shownAd = sInterstitialAd;
				sInterstitialAd.show((Activity) interstitialContext);
				sInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdDismissedFullScreenContent() {
						super.onAdDismissedFullScreenContent();
						listener.onAdClosed();
					}

					@Override
					public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
						super.onAdFailedToShowFullScreenContent(adError);
						LoadAdError loadAdError = new LoadAdError(adError.getCode(), adError.getMessage(), adError.getDomain(), adError, shownAd.getResponseInfo());
						listener.onAdFailedToLoad(loadAdError);
					}
				});
			}
			sInterstitialAd = null;
		}
	}

	public static void showBannerAd(Context context, @Nullable AdSettings adSettings, ViewGroup container, int bannerNumber, com.google.android.gms.ads.AdListener adListener) {
		if (adSettings == null) {
			return;
		}
		String adId = "/37011203/Kral_AndroidAPP/" + adSettings.getCategory() + "/" + adSettings.getSection() + "/MPU" + bannerNumber;

		AdSize extraAdSize = new AdSize(320, 150);

		AdManagerAdView adView = new AdManagerAdView(context);
		adView.setAdUnitId(adId);

		// Slot 1 also accepts the extra 320x150 size; every other slot accepts only the 300x250
		// medium rectangle.
		if (bannerNumber == 1) {
			adView.setAdSizes(AdSize.MEDIUM_RECTANGLE, extraAdSize);
		} else {
			adView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
		}
		adView.setAdListener(adListener);

		container.removeAllViews();
		container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		String categoryId = adSettings.getTarget();
		AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder()
				.addCustomTargeting("kral_cat", categoryId)
				.build();

		adView.loadAd(adRequest);
	}

	// Reached from adListener when a Huawei interstitial loads, so Huawei interstitials appear at
	// once rather than waiting for showFullScreenAd.
	static void onInterstitialAdLoaded(Context context) {
		showInterstitialAd(context);
	}

	public static boolean isGooglePlayServicesAvailable(Context context) {
		GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
		int result = googleAPI.isGooglePlayServicesAvailable(context);
		return result == ConnectionResult.SUCCESS;
	}

	// Reflects only the Google interstitial; a loaded Huawei ad never makes this true.
	public static boolean isInterstitialAdAvailable() {
		return sInterstitialAd != null;
	}
}
