package com.brightcove.player.event;

/**
 * Stand-in for the Brightcove player's event names that the video view emits.
 */
public final class EventType {
    public static final String PLAY = "play";
    public static final String DID_PLAY = "didPlay";
    public static final String PAUSE = "pause";
    public static final String STOP = "stop";
    public static final String COMPLETED = "completed";
    public static final String SET_VIDEO_STILL = "setVideoStill";

    private EventType() {
    }
}
