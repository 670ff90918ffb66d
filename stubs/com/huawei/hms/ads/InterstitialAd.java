package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Huawei's full-screen ad (an ad service, not rebuilt): no ad ever loads, and each
 * load is answered with onAdFailed(NO_AD).
 */
public class InterstitialAd {
    private String adId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdParam adParam) {
        if (adListener != null) {
            // The failure is reported inside loadAd, before it returns; the real ad reports after
            // its network request.
            adListener.onAdFailed(AdParam.NO_AD);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show(Activity activity) {
    }
}
