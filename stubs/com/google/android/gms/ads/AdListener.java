package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad listener (an ad service, not rebuilt): callbacks that do
 * nothing unless overridden.
 */
public abstract class AdListener {
    /**
     * Google's AdListener has more callbacks, such as onAdClicked.
     */
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdClosed() {
    }
}
