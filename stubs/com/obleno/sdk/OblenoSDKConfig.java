package com.obleno.sdk;

/**
 * Stand-in for the streaming-ad SDK's start-up settings: the installation and player ids that
 * App hands to OblenoSDK.initialize.
 */
public class OblenoSDKConfig {
    public final String installationId;
    public final String playerId;

    public OblenoSDKConfig(String installationId, String playerId) {
        this.installationId = installationId;
        this.playerId = playerId;
    }
}
