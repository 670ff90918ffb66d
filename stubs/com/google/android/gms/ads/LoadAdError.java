package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' load error: an AdError, made from its code, message and domain.
 */
public class LoadAdError extends AdError {

    /**
     * Drops cause and responseInfo, which Google's LoadAdError returns.
     */
    public LoadAdError(int code, String message, String domain, AdError cause, ResponseInfo responseInfo) {
        super(code, message, domain);
    }
}
