/*
 * The three states a player can be in: stopped, playing or paused.
 */
package com.ixbelio.android.kral.constant;

public enum PlayerState {
    STOPPED, PLAYING, PAUSED
}
