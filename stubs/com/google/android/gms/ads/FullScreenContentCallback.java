package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' full-screen ad callback: callbacks that do nothing unless
 * overridden.
 */
public abstract class FullScreenContentCallback {
    /**
     * Google's class also has onAdShowedFullScreenContent.
     */
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
