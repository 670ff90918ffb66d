/*
 * Forward and backward step lengths in milliseconds; for example, T_5_MIN is 5 × 60 × 1000 =
 * 300000.
 */
package com.ixbelio.android.kral.constant;

public class ForwardBackwardTime {

    public static final int T_10_SEC = 10 * 1000;
    public static final int T_30_SEC = 30 * 1000;
    public static final int T_15_SEC = 15 * 1000;
    public static final int T_1_MIN = 60 * 1000;
    public static final int T_5_MIN = 5 * 60 * 1000;
    public static final int T_10_MIN = 10 * 60 * 1000;
    public static final int T_30_MIN = 30 * 60 * 1000;
    public static final int T_1_HOUR = 60 * 60 * 1000;

}
