package com.ad.core.streaming;

import android.net.Uri;

import com.ad.core.adBaseManager.AdBaseManager;
import com.obleno.common.AdPlayer;

/**
 * Stand-in for the streaming-ad SDK's stream manager type and the listener it reports to.
 */
public interface AdStreamManager {

    interface Listener {
        void willStartPlayingUrl(AdStreamManager adStreamManager, Uri uri);

        void didFinishPlayingUrl(AdStreamManager adStreamManager, Uri uri);

        void didPausePlayingUrl(AdStreamManager adStreamManager, Uri uri);

        void didResumePlayingUrl(AdStreamManager adStreamManager, Uri uri);

        void adBreakStarted(AdStreamManager adStreamManager, AdBaseManager adBaseManager);

        void adBreakEnded(AdStreamManager adStreamManager, AdBaseManager adBaseManager);

        void onError(AdStreamManager adStreamManager, Error error);

        void onDvrMetadataReceived(AdStreamManager adStreamManager, DvrBufferInfo dvrBufferInfo);

        void onMetadataChanged(AdStreamManager adStreamManager, AdPlayer.MetadataItem metadataItem);
    }
}
