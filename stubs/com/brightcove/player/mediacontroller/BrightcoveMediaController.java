package com.brightcove.player.mediacontroller;

import com.brightcove.player.view.BrightcoveExoPlayerVideoView;

/**
 * Stand-in for the Brightcove player's on-screen controls: it shows or hides ExoPlayer's controls
 * in the video view.
 */
public class BrightcoveMediaController {
    private final BrightcoveExoPlayerVideoView videoView;

    public BrightcoveMediaController(BrightcoveExoPlayerVideoView videoView) {
        this.videoView = videoView;
    }

    public void setShowControllerEnable(boolean enable) {
        videoView.getPlayerView().setUseController(enable);
    }
}
