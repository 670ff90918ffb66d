package com.ixbelio.android.kral.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import static android.os.Looper.getMainLooper;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.view.BrightcoveExoPlayerVideoView;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.android.exoplayer2.MediaItem;
import com.google.gson.Gson;
import com.ixbelio.android.kral.ApiStub;
import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.model.entity.TV;

import org.junit.Test;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TvPlayerActivityTest {

    private static String playing(Activity activity) {
        BrightcoveExoPlayerVideoView video = activity.findViewById(R.id.brightcoveVideoView);
        MediaItem item = video.getPlayerView().getPlayer().getCurrentMediaItem();
        return item.localConfiguration.uri.toString();
    }

    /** The ad tag that the player's latest ad request asks for. */
    private static String adTag(Activity activity) {
        EventEmitter emitter = ((BrightcoveExoPlayerVideoView) activity.findViewById(R.id.brightcoveVideoView)).getEventEmitter();
        String[] tag = new String[1];
        emitter.on("adsRequestForVideo", event -> tag[0] = ((List<AdsRequest>) event.properties.get("adsRequests")).get(0).getAdTagUrl());
        emitter.emit("adsRequestForVideo");
        return tag[0];
    }

    @Test
    public void playsTheChosenChannelAndSwitchesInThePager() {
        ApiStub.start();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        TvPlayerActivity.start(home, new Gson().fromJson("{\"item_id\":\"212\"}", TV.class));
        Intent intent = shadowOf(home).getNextStartedActivity();
        TvPlayerActivity activity = Robolectric.buildActivity(TvPlayerActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);

        ApiStub.idleUntil(() -> pager.getAdapter().getCount() == 2);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, pager.getCurrentItem());
        assertEquals("https://stream.example/tv-beta/index.m3u8", playing(activity));
        String firstTag = adTag(activity);

        pager.setCurrentItem(0);
        assertEquals("https://stream.example/tv-alpha/index.m3u8", playing(activity));
        pager.setCurrentItem(1);
        assertEquals(firstTag, adTag(activity));
    }
}
