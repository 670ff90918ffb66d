/*
 * Plays a radio end to end under Robolectric. openFirstRadio taps the first station in
 * MainActivity's Radio/TV list, builds the RadioPlayerActivity it starts, then builds and starts
 * RadioPlayerService from the recorded intent. It also lists that service with the ActivityManager
 * shadow and waits until RadioPlayer reports PLAYING. streamUrl reads the media item the service's
 * ExoPlayer holds, which tells which stream and which rewind point is playing. Tests then drive
 * the player screen, the home mini player, call state, network broadcasts and the schedule panel.
 * tearDown destroys any service still held, and tests that destroy it themselves clear the field
 * first.
 */
package com.ixbelio.android.kral.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.Player;
import com.google.gson.JsonArray;
import com.ixbelio.android.kral.ApiStub;
import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.PlayerState;
import com.ixbelio.android.kral.model.entity.RadioCurrentSong;
import com.ixbelio.android.kral.service.RadioPlayerService;
import com.ixbelio.android.kral.view.layout.BroadcastListLayout;
import com.ixbelio.android.kral.view.layout.RadioPagerItemLayout;
import com.ixbelio.android.kral.view.widget.MiniPlayerLayout;
import com.ixbelio.android.kral.view.widget.RadioPlayer;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RadioPlayerActivityTest {

    private Application app;
    /**
     * Kept as a controller so tests can pause and resume MainActivity, not just read it.
     */
    private ActivityController<MainActivity> main;
    private RadioPlayerActivity player;
    /**
     * Null until openFirstRadio runs; tearDown destroys it only when it is set.
     */
    private ServiceController<RadioPlayerService> service;

    @Before
    public void setUp() {
        ApiStub.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
            // Idling runs whatever the service posted while being destroyed, before the next test
            // starts.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps the first radio of the Radio/TV tab, opens the player it asks for and starts the service as the system would. */
    private void openFirstRadio() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.flRadio).performClick();
        LinearLayout list = main.get().findViewById(R.id.frRadioTvList).findViewById(R.id.llList);
        // The Radio/TV tab fills its list from the API, so the wait ends once the first station
        // row exists.
        ApiStub.idleUntil(() -> list.getChildCount() > 0);
        // Clearing earlier starts makes the next service read the one the station tap causes.
        shadowOf(app).clearStartedServices();
        list.getChildAt(0).findViewById(R.id.flRoot).performClick();
        player = Robolectric.buildActivity(RadioPlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The service is asked for after the player's own setup, so the test waits for that start
        // request.
        ApiStub.idleUntil(() -> shadowOf(app).peekNextStartedService() != null);
        // onCreate and onStartCommand are run by hand, with flags 0 and start id 1, as the system
        // would run them.
        service = Robolectric.buildService(RadioPlayerService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // The host lists the running service, as SystemUtil.isServiceStarted reads.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, RadioPlayerService.class);
        // The one-entry list replaces whatever the shadow listed before.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(List.of(running));
        // Every test below starts from this PLAYING state.
        ApiStub.idleUntil(() -> RadioPlayer.getPlayerState() == PlayerState.PLAYING);
    }

    private Uri streamUrl() {
        // The URI carries the station's stream path and, after a step back, the dvr_start_ts
        // query.
        return service.get().getExoPlayer().getCurrentMediaItem().localConfiguration.uri;
    }

    @Test
    public void radioStartsInTheServiceWithItsNotificationAndMiniPlayer() {
        openFirstRadio();
        assertEquals("Radio Alpha", RadioPlayerService.getRadio().getName());
        // The stream path ends in the first station's media file.
        assertTrue(streamUrl().toString().endsWith("media/kral-fm.wav"));
        // The foreground notification is posted after playback begins, so it is waited for.
        ApiStub.idleUntil(() -> shadowOf(service.get()).getLastForegroundNotification() != null);
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Radio Alpha", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Back on the home screen, its window shows again.
        main.get().getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        View mini = main.get().findViewById(R.id.miniPlayerLayout);
        // The mini player is then visible and names the playing station.
        assertEquals(View.VISIBLE, mini.getVisibility());
        assertEquals("Radio Alpha", ((TextView) mini.findViewById(R.id.tvRadio)).getText().toString());
    }

    @Test
    public void currentSongPollingEndsWithTheService() {
        openFirstRadio();
        // Read by reflection because the handler is private; it carries the current-song polling.
        Handler poll = ReflectionHelpers.getField(service.get(), "currentSongHandler");
        service.destroy();
        // Cleared so tearDown does not destroy the service a second time.
        service = null;
        // No message with what 0 is left queued, so destroying the service stops the polling.
        assertFalse(poll.hasMessages(0));
    }

    /** The player's station pager, once the radios have filled it. */
    private ViewPager stationPager() {
        ViewPager pager = player.findViewById(R.id.viewPager);
        // The adapter is only set once the radios list has arrived.
        ApiStub.idleUntil(() -> pager.getAdapter() != null);
        return pager;
    }

    @Test
    public void swipeSwitchesTheStation() {
        openFirstRadio();
        ViewPager pager = stationPager();
        // Swiping to page 1 makes the service switch to the second station, whose stream file
        // differs from the first.
        pager.setCurrentItem(1);
        ApiStub.idleUntil(() -> "Radio Beta".equals(RadioPlayerService.getRadio().getName()));
        assertTrue(streamUrl().toString().endsWith("media/kral-pop.wav"));
    }

    @Test
    public void aPageThePagerBuildsAgainIsTheOneShown() {
        openFirstRadio();
        ViewPager pager = stationPager();
        // With one page kept on each side, the third radio's page is built again on the way there.
        pager.setOffscreenPageLimit(1);
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Every page still attached after the jump has been shown and so must hold exactly one
        // banner; a rebuilt page with none or two fails.
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A page that has been shown holds its banner.
            assertEquals(1, ((ViewGroup) pager.getChildAt(i).findViewById(R.id.flAdContainer)).getChildCount());
        }
    }

    @Test
    public void imagesThatFailToLoadAreNotLoadedOverAndOver() {
        // Songs without a photo put the station's logo in the mini player, as the pages of the
        // radios not playing do; the logo's host, like that of the pages' fallback image, does not
        // resolve here.
        JsonArray songs = ApiStub.data().getAsJsonArray("radios").get(0).getAsJsonObject().getAsJsonArray("_songs");
        // The original songs are kept for the finally block; emptying every image makes the views
        // fall back to logos whose loads fail.
        JsonArray kept = songs.deepCopy();
        songs.forEach(song -> song.getAsJsonObject().addProperty("image", ""));
        // A fresh Picasso: the one that earlier tests left holds a batch timed on their clock.
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        try {
            openFirstRadio();
            // Marking both windows visible is what starts the mini player's and the pages' image
            // loads.
            main.get().getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
            player.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
            ViewGroup pager = player.findViewById(R.id.viewPager);
            // Three attached pages means the page at child 1 exists to be checked.
            ApiStub.idleUntil(() -> pager.getChildCount() == 3);
            // Each image's spinner shows while a load is under way; Picasso hands results over on
            // the looper's clock.
            for (View image : new View[]{main.get().findViewById(R.id.ivCover), pager.getChildAt(1).findViewById(R.id.ivSongLarge)}) {
                // Each pass moves the looper clock 250 ms so Picasso delivers its batch; the wait
                // ends only when the spinner, child 1 of the image layout, is GONE and no load is
                // under way.
                ApiStub.idleUntil(() -> {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                    return ((ViewGroup) image).getChildAt(1).getVisibility() == View.GONE;
                });
            }
        } finally {
            // Restored in finally because ApiStub's data is shared by every test.
            ApiStub.data().getAsJsonArray("radios").get(0).getAsJsonObject().add("_songs", kept);
        }
    }

    @Test
    public void viewsWhoseWindowNeverShowedGoAwayQuietly() {
        openFirstRadio();
        // Views that were made but never attached get a GONE window change; the test passes as
        // long as neither throws.
        new RadioPagerItemLayout(player).dispatchWindowVisibilityChanged(View.GONE);
        new MiniPlayerLayout(player, null).dispatchWindowVisibilityChanged(View.GONE);
    }

    @Test
    public void radioPausedByACallResumesWhenTheCallEnds() {
        // Granted before the radio opens, so the player starts with the phone-state permission
        // already in place.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        openFirstRadio();
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(Looper.getMainLooper()).idle();
        // A ringing call pauses the radio.
        assertEquals(PlayerState.PAUSED, RadioPlayer.getPlayerState());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PlayerState.PLAYING, RadioPlayer.getPlayerState());
        // When the call ends, ExoPlayer's playWhenReady is back on too, not only the state
        // RadioPlayer reports.
        assertTrue(service.get().getExoPlayer().getPlayWhenReady());
    }

    @Test
    public void playButtonPausesAndResumes() {
        openFirstRadio();
        View playPause = player.findViewById(R.id.ibPlayPause);
        playPause.performClick();
        ApiStub.idleUntil(() -> RadioPlayer.getPlayerState() == PlayerState.PAUSED);
        assertFalse(service.get().getExoPlayer().getPlayWhenReady());
        playPause.performClick();
        ApiStub.idleUntil(() -> RadioPlayer.getPlayerState() == PlayerState.PLAYING);
        assertTrue(service.get().getExoPlayer().getPlayWhenReady());
    }

    @Test
    public void favouriteIsAddedToTheHomeStripAndRemoved() {
        openFirstRadio();
        ApiStub.idleUntil(() -> main.get().findViewById(R.id.favoriteChannels) != null);
        View favourite = player.findViewById(R.id.ibFavorite);
        favourite.performClick();
        assertEquals("113", player.getPreference().getFavorites().get(0).getItemId());
        // The home strip is checked after a pause and resume, so MainActivity has read the
        // favourites again.
        main.pause().resume();
        RecyclerView strip = main.get().findViewById(R.id.favoriteChannels).findViewById(R.id.rvChannels);
        assertEquals(1, strip.getAdapter().getItemCount());
        favourite.performClick();
        assertTrue(player.getPreference().getFavorites().isEmpty());
    }

    @Test
    public void backwardSeekRequestsItsWallClockStart() {
        openFirstRadio();
        // A 30 000 ms step.
        player.getPreference().setForwardBackwardTime(30000);
        // Back to live in between, the second step back is measured from live again.
        for (int i = 0; i < 2; i++) {
            long before = System.currentTimeMillis();
            player.findViewById(R.id.ibBackward).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            long start = Long.parseLong(streamUrl().getQueryParameter("dvr_start_ts"));
            // The rewound stream starts one step before the click: with the click at clock 1 000
            // 000 ms, dvr_start_ts must fall between 970 000 and the current time minus 30 000.
            assertTrue(start >= before - 30000 && start <= System.currentTimeMillis() - 30000);
            // Going back to live resets the point the next step back is measured from.
            player.findViewById(R.id.flSeekToLiveButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // So is the first step back on a station swiped to while rewound.
        player.findViewById(R.id.ibBackward).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = stationPager();
        pager.setCurrentItem(1);
        ApiStub.idleUntil(() -> "Radio Beta".equals(RadioPlayerService.getRadio().getName()));
        long before = System.currentTimeMillis();
        player.findViewById(R.id.ibBackward).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the lower bound is checked: the start may be no earlier than one step before this
        // click, so the rewind made on the earlier station does not carry over.
        assertTrue(Long.parseLong(streamUrl().getQueryParameter("dvr_start_ts")) >= before - 30000);
    }

    @Test
    public void currentSongPollFillsTheScreens() {
        openFirstRadio();
        // Moving the clock by one poll interval makes the service request the current song.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RadioPlayerService.GET_CURRENT_SONG_REQUEST_INTERVAL));
        // The wait ends once the song's photo has been downloaded as a bitmap.
        ApiStub.idleUntil(() -> RadioPlayerService.getCurrentSongBitmap() != null);
        RadioCurrentSong song = RadioPlayerService.getRadioCurrentSong();
        assertTrue(song.getAlbumPhoto().contains("media/song-"));
        // The player's large artist line and, below, the mini player's song line both show the
        // polled song.
        assertEquals(song.getArtistName(), ((TextView) player.findViewById(R.id.tvArtistLarge)).getText().toString());
        main.get().getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        assertEquals(song.getSongName(), ((TextView) main.get().findViewById(R.id.miniPlayerLayout).findViewById(R.id.tvSong)).getText().toString());
    }

    @Test
    public void shareAndOptionsOpenForTheStation() {
        openFirstRadio();
        player.findViewById(R.id.ibShare).performClick();
        // Share goes through a chooser, so the text is read from the chooser's EXTRA_INTENT; it
        // ends with the station's path.
        Intent shared = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("/kral-fm"));
        player.findViewById(R.id.ibOptions).performClick();
        // The options sheet is a fragment that is added on the next looper pass.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.getSupportFragmentManager().findFragmentByTag("OptionsDialog").isAdded());
    }

    /** What the host reports of the network, and its broadcast. */
    private void network(boolean connected) {
        for (NetworkInfo info : app.getSystemService(ConnectivityManager.class).getAllNetworkInfo()) {
            // Every network the host lists gets the same state, and its type name is set by
            // reflection to WIFI or MOBILE to match its type.
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            shadowOf(info).setConnectionStatus(connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        }
        // The broadcast is sent after the states change, so receivers read the new state.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playbackRestartsWhenTheNetworkComesBack() {
        openFirstRadio();
        network(false);
        // Stopping ExoPlayer while offline leaves it idle; the test then clears earlier starts so
        // it can catch the one the reconnect causes.
        service.get().getExoPlayer().stop();
        shadowOf(app).clearStartedServices();
        network(true);
        // The service start that the reconnect asked for is delivered by hand, as start id 2.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // Any state other than IDLE shows that playback was prepared again.
        assertNotEquals(Player.STATE_IDLE, service.get().getExoPlayer().getPlaybackState());
    }

    /** Lays the schedule out as a frame would; Robolectric draws none. */
    private static View firstScheduleRow(RecyclerView schedule) {
        // An exact 1080 by 1920 measure and layout give the list real children, so row 0 exists to
        // read.
        schedule.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        schedule.layout(0, 0, 1080, 1920);
        return schedule.getChildAt(0);
    }

    @Test
    public void scheduleOpensAndAPastSlotSeeksToItsStart() {
        openFirstRadio();
        BroadcastListLayout panel = player.findViewById(R.id.broadcastLayout);
        panel.findViewById(R.id.llHeader).performClick();
        assertTrue(panel.isShown());
        RecyclerView schedule = player.findViewById(R.id.rvBroadcast);
        ApiStub.idleUntil(() -> schedule.getAdapter().getItemCount() > 0);
        View first = firstScheduleRow(schedule);
        // The first slot starts at midnight.
        assertEquals("00:00", ((TextView) first.findViewById(R.id.tvTime)).getText().toString());
        // Tapping a slot that has already passed asks for playback from that slot's start.
        first.findViewById(R.id.flRoot).performClick();
        // Marked at once; the stand-in's short file then reports no DVR position, so the slot on
        // air by the clock is marked next.
        assertEquals(View.VISIBLE, firstScheduleRow(schedule).findViewById(R.id.ivPlayIcon).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long start = Long.parseLong(streamUrl().getQueryParameter("dvr_start_ts"));
        // dvr_start_ts must fall within two seconds of today's local midnight, the first slot's
        // start.
        assertTrue(Math.abs(start - midnight.getTimeInMillis()) < 2000);
    }
}
