package com.obleno.sdk;

import android.content.Context;

import com.ad.core.AdSDK;

/**
 * Stand-in for the streaming-ad SDK's entry point (an ad service, not rebuilt). initialize only
 * hands the application context to the SDK core, where the SDK's own parts read it.
 */
public final class OblenoSDK {
    public static final OblenoSDK INSTANCE = new OblenoSDK();

    private OblenoSDK() {
    }

    public void initialize(Context context, OblenoSDKConfig config) {
        AdSDK.INSTANCE.setApplicationContext(context.getApplicationContext());
    }
}
