package com.huawei.hms.ads;

import android.content.Context;

/**
 * Stand-in for Huawei's ads kit entry point (an ad service, not rebuilt): there is nothing to
 * start.
 */
public class HwAds {
    public static void init(Context context) {
    }
}
