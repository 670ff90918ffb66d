package com.obleno.core.streaming;

import android.net.Uri;

import com.ad.core.streaming.AdManagerStreamingSettings;
import com.ad.core.streaming.AdStreamManager;
import com.obleno.common.AdPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the streaming-ad SDK's stream manager (an ad service, not rebuilt). It plays the
 * stream through the settings' AdPlayer and tells its listeners which URL it starts; it inserts
 * no ads.
 */
public class OblenoAdStreamManager implements AdStreamManager {
    private final AdPlayer adPlayer;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public OblenoAdStreamManager(AdManagerStreamingSettings settings) {
        this.adPlayer = settings.getAdPlayerInstance();
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void play(String url) {
        Uri uri = Uri.parse(url);
        for (Listener listener : listeners) {
            listener.willStartPlayingUrl(this, uri);
        }
        adPlayer.load(url);
        adPlayer.play();
    }

    public void stop() {
        adPlayer.stop();
    }
}
