package com.huawei.hms.ads;

/**
 * Stand-in for Huawei's banner sizes.
 */
public class BannerAdSize {
    /**
     * This stub defines only this size, unlike Huawei's class, which has several.
     */
    public static final BannerAdSize BANNER_SIZE_300_250 = new BannerAdSize(300, 250);

    public final int width;
    public final int height;

    public BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
