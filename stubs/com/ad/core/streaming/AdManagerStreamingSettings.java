package com.ad.core.streaming;

import com.obleno.common.AdPlayer;

/**
 * Stand-in for the streaming-ad SDK's stream manager settings: the player a manager plays through.
 */
public class AdManagerStreamingSettings {
    private final AdPlayer adPlayerInstance;

    private AdManagerStreamingSettings(AdPlayer adPlayerInstance) {
        this.adPlayerInstance = adPlayerInstance;
    }

    public AdPlayer getAdPlayerInstance() {
        return adPlayerInstance;
    }

    public static class Builder {
        private AdPlayer adPlayerInstance;

        public Builder adPlayerInstance(AdPlayer adPlayerInstance) {
            this.adPlayerInstance = adPlayerInstance;
            return this;
        }

        public AdManagerStreamingSettings build() {
            return new AdManagerStreamingSettings(adPlayerInstance);
        }
    }
}
