/*
 * This test follows the path from the playlist tab to the song player against ApiStub. It opens
 * the tab, waits for the pager to hold two pages, taps the second song and checks that the tap
 * starts SongPlayerActivity. It then builds that activity from the same intent, checks the title
 * it shows and waits until the ShadowAudioTrack listener has received audio bytes.
 */
package com.ixbelio.android.kral.controller.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixbelio.android.kral.ApiStub;
import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.controller.activity.MainActivity;
import com.ixbelio.android.kral.controller.activity.SongPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PlaylistFragmentTest {

    @Test
    public void songOfTheTopListPlaysInTheSongPlayer() {
        ApiStub.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the playlist frame switches the bottom tab, which makes the playlist fragment
        // load its lists.
        activity.findViewById(R.id.flPlaylist).performClick();
        ViewPager pager = activity.getSupportFragmentManager().findFragmentById(R.id.frPlaylist).getView().findViewById(R.id.viewPager);
        ApiStub.idleUntil(() -> pager.getAdapter().getCount() == 2);
        // One more second of main-looper time lets the pager and its list lay out their rows
        // before getChildAt reads them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView songs = pager.getChildAt(0).findViewById(R.id.rvPlaylist);
        // Row 1 is the second song in the first page's list; its title is the one the player is
        // expected to show.
        songs.getChildAt(1).findViewById(R.id.flRoot).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SongPlayerActivity.class.getName(), intent.getComponent().getClassName());
        AtomicInteger bytes = new AtomicInteger();
        // The listener is added before the player is built, so no audio written while the player
        // starts is missed.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> bytes.addAndGet(data.length));
        SongPlayerActivity player = Robolectric.buildActivity(SongPlayerActivity.class, intent).setup().get();
        assertEquals("Gece Mavisi", ((TextView) player.findViewById(R.id.songRatingLayout).findViewById(R.id.tvTitle)).getText().toString());
        // The player's clock is the main looper's, so the wait moves it on.
        ApiStub.idleUntil(() -> {
            // Each poll advances the main looper by 100 ms, so the player keeps running while the
            // test waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return bytes.get() > 0;
        });
    }
}
