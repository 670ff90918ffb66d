package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' response details (a type only; this stand-in serves no ads).
 */
public final class ResponseInfo {
}
