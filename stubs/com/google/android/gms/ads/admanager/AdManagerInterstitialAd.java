package com.google.android.gms.ads.admanager;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.ResponseInfo;

/**
 * Stand-in for Google Ad Manager's interstitial (an ad service, not rebuilt): no interstitial ever
 * loads, and each load is answered with onAdFailedToLoad ("no fill").
 */
public abstract class AdManagerInterstitialAd {

    public static void load(Context context, String adUnitId, AdManagerAdRequest adRequest,
                            AdManagerInterstitialAdLoadCallback loadCallback) {
        // Fails at once, inside load, and never calls onAdLoaded; Google's load is asynchronous.
        loadCallback.onAdFailedToLoad(AdManagerAdRequest.noFill());
    }

    public abstract void show(Activity activity);

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract ResponseInfo getResponseInfo();
}
