/*
 * Lists the six tabs of the bottom navigation bar.
 */
package com.ixbelio.android.kral.constant;

public enum BottomTab {
    HOME, RADIO, PROGRAMS, PLAYLIST, EVENTS, OPTIONS
}
