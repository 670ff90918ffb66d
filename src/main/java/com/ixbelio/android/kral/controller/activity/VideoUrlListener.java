/*
 * Callback for reporting a detected video URL and a clicked URL.
 */
package com.ixbelio.android.kral.controller.activity;

interface VideoUrlListener {
    void onVideoFound(String url);

    void onUrlClick(String url);
}
