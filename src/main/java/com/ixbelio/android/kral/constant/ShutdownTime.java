/*
 * Shutdown timer choices counted in minutes, so T_2_HOUR is 120, unlike the millisecond values of
 * ForwardBackwardTime.
 */
package com.ixbelio.android.kral.constant;

public class ShutdownTime {
    public static final int T_5_MIN = 5;
    public static final int T_10_MIN = 10;
    public static final int T_15_MIN = 15;
    public static final int T_30_MIN = 30;
    public static final int T_1_HOUR = 60;
    public static final int T_2_HOUR = 120;
}
