package com.brightcove.player.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventType;
import com.brightcove.player.model.DeliveryType;
import com.brightcove.player.model.Video;
import com.google.android.exoplayer2.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrightcoveExoPlayerVideoViewTest {

    @Test
    public void handsTheVideoToExoPlayerAndEmitsItsPlaybackEvents() {
        BrightcoveExoPlayerVideoView videoView = new BrightcoveExoPlayerVideoView(RuntimeEnvironment.getApplication());
        EventEmitter emitter = videoView.getEventEmitter();
        List<String> events = new ArrayList<>();
        for (String type : new String[]{EventType.PLAY, EventType.PAUSE, EventType.STOP}) {
            emitter.on(type, event -> events.add(event.type));
        }
        // A listener that stops propagation keeps the PLAY from the ones after it.
        emitter.on(EventType.PLAY, event -> event.stopPropagation());
        emitter.on(EventType.PLAY, event -> events.add("after stop"));

        videoView.add(Video.createVideo("https://video.example/live.m3u8", DeliveryType.HLS));
        videoView.start();
        Player player = videoView.getPlayerView().getPlayer();
        assertEquals("https://video.example/live.m3u8",
                player.getCurrentMediaItem().localConfiguration.uri.toString());
        videoView.pause();
        videoView.stopPlayback();

        assertEquals(Arrays.asList(EventType.PLAY, EventType.PAUSE, EventType.STOP), events);
        player.release();
    }
}
