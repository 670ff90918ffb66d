package com.obleno.obfuscated.session;

/**
 * Stand-in for the streaming-ad SDK's ad session: an id and the publisher of its state.
 */
public class AdSession {
    private final String adSessionId;
    private final AdSessionStatePublisher adSessionStatePublisher;

    public AdSession(String adSessionId, AdSessionStatePublisher adSessionStatePublisher) {
        this.adSessionId = adSessionId;
        this.adSessionStatePublisher = adSessionStatePublisher;
    }

    public String getAdSessionId() {
        return adSessionId;
    }

    public AdSessionStatePublisher getAdSessionStatePublisher() {
        return adSessionStatePublisher;
    }
}
