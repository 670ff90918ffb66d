package com.brightcove.player.model;

/**
 * Stand-in for the Brightcove player's delivery types: how a video's URL is streamed.
 */
public enum DeliveryType {
    /**
     * Brightcove's enum also has MP4 and DASH.
     */
    HLS
}
