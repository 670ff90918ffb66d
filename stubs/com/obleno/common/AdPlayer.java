package com.obleno.common;

/**
 * Stand-in for the streaming-ad SDK's player interface: the app's player, through which
 * OblenoAdStreamManager plays a stream (load the URL, play, stop).
 */
public interface AdPlayer {
    void load(String url);

    void play();

    void stop();

    /**
     * Stream metadata that a stream manager reports to its listeners; this stand-in reports none.
     */
    final class MetadataItem {
    }
}
