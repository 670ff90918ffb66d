package com.brightcove.ima;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.view.BrightcoveExoPlayerVideoView;

/**
 * Stand-in for the Brightcove player's IMA ad plugin (an ad service, not rebuilt): it requests
 * and plays no ads.
 */
public class GoogleIMAComponent {

    private GoogleIMAComponent() {
    }

    public static class Builder {
        /**
         * Ignores its arguments, as does setUseAdRules; Brightcove's plugin uses them to request
         * and play IMA ads.
         */
        public Builder(BrightcoveExoPlayerVideoView videoView, EventEmitter eventEmitter) {
        }

        public Builder setUseAdRules(boolean useAdRules) {
            return this;
        }

        public GoogleIMAComponent build() {
            return new GoogleIMAComponent();
        }
    }
}
