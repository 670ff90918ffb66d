package com.huawei.hms.ads;

/**
 * Stand-in for Huawei's ad request. The stand-in ad views answer every request with NO_AD.
 */
public class AdParam {
    public static final int NO_AD = 3;

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
