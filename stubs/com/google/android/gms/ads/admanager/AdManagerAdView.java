package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

/**
 * Stand-in for Google Ad Manager's banner view (an ad service, not rebuilt): an empty view that
 * answers each load with onAdFailedToLoad ("no fill").
 */
public class AdManagerAdView extends FrameLayout {
    private String adUnitId;
    private AdSize[] adSizes;
    private AdListener adListener;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Fails at once, inside this call, and never loads; Google's view loads asynchronously over
     * the network.
     */
    public void loadAd(AdManagerAdRequest adRequest) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(AdManagerAdRequest.noFill());
        }
    }
}
