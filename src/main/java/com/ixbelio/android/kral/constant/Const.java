/*
 * Constants shared across the app: six widget and list type strings, four orientation codes
 * numbered 1 to 4, and FR_ANIM_DURATION of 300.
 */
package com.ixbelio.android.kral.constant;

public class Const {

    public static final String TOP_LIST_TYPE = "topliste";
    public static final String PROGRAM_TYPE = "icerik_uclu";
    public static final String NEWS_WIDGET_TYPE = "icerik_liste_dikey";
    public static final String VIDEO_WIDGET_TYPE = "icerik_liste_yatay";
    public static final String EVENTS_WIDGET_TYPE = "etkinlikler";
    public static final String STREAM_WIDGET_TYPE = "tv_radyo_header";

    public static final int ORIENTATION_PORTRAIT = 1;
    public static final int ORIENTATION_LANDSCAPE = 2;
    public static final int ORIENTATION_PORTRAIT_REVERSE = 3;
    public static final int ORIENTATION_LANDSCAPE_REVERSE = 4;

    public static final int FR_ANIM_DURATION = 300;

}
