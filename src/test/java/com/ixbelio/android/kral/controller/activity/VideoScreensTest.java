/*
 * Robolectric tests for the video screens: the TV pager, tilt-driven full screen, PlayerView
 * switching between audio and video, programme lists and detail, video search paging and a
 * widget's video list. Each test starts ApiStub and a bare host activity. The screens' own static
 * start methods record intents on that host, and started() consumes those intents in order to
 * build the real screens. The helpers read the URI of the Brightcove view's current ExoPlayer
 * item, capture the ad tag through the event emitter, and feed accelerometer events. They also
 * poll with ApiStub.idleUntil until lists hold an exact item count or a row is bound.
 */
package com.ixbelio.android.kral.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static android.os.Looper.getMainLooper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventType;
import com.brightcove.player.view.BrightcoveExoPlayerVideoView;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.Gson;
import com.ixbelio.android.kral.ApiStub;
import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.model.entity.Song;
import com.ixbelio.android.kral.model.entity.TV;
import com.ixbelio.android.kral.model.entity.Video;
import com.ixbelio.android.kral.model.entity.Widget;
import com.ixbelio.android.kral.view.layout.TvListItemLayout;
import com.ixbelio.android.kral.view.widget.PlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** The TV player, the programmes tab with its video search, the programme screen and a widget's video list. */
@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

    /**
     * Video entity with item id 401 and reference v1. The detail screen and the widget list both
     * start from it, and the tests then expect "ReferenceId=v1&" in the stream.
     */
    private static final String VIDEO = "{\"item_id\":\"401\",\"video_id\":\"v1\",\"title\":\"Morning Talk Episode 1\"}";
    /**
     * Widget whose content pool alias is what the video list screen pages through.
     */
    private static final String WIDGET = "{\"title\":\"Latest videos\",\"data\":{\"contents\":{\"content_pool_id\":{\"alias\":\"son-videolar\"}}}}";

    /**
     * Plain activity that only serves as the context for start calls; its shadow queues every
     * intent those calls start.
     */
    private Activity host;

    @Before
    public void setUp() {
        ApiStub.start();
        host = Robolectric.setupActivity(Activity.class);
    }

    /** Builds the screen from the intent that the app's own start call made. */
    private static <T extends Activity> T started(Activity from, Class<T> type) {
        // getNextStartedActivity removes the oldest recorded start, so every call must pair with
        // exactly one earlier start on the same activity.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static EventEmitter emitter(Activity activity) {
        return ((BrightcoveExoPlayerVideoView) activity.findViewById(R.id.brightcoveVideoView)).getEventEmitter();
    }

    private static String playing(Activity activity) {
        BrightcoveExoPlayerVideoView video = activity.findViewById(R.id.brightcoveVideoView);
        // The media item's URI is the stream URL that the embedded ExoPlayer has loaded, which is
        // what the assertions compare against.
        MediaItem item = video.getPlayerView().getPlayer().getCurrentMediaItem();
        return item.localConfiguration.uri.toString();
    }

    /** The ad tag that the player's latest ad request asks for. */
    private static String adTag(Activity activity) {
        // A one-element array lets the lambda hand back its result. tag[0] is read straight after
        // emit, so the listener has to run within the emit call.
        String[] tag = new String[1];
        // Only the first AdsRequest in the event's "adsRequests" property is read.
        emitter(activity).on("adsRequestForVideo", event -> tag[0] = ((List<AdsRequest>) event.properties.get("adsRequests")).get(0).getAdTagUrl());
        emitter(activity).emit("adsRequestForVideo");
        return tag[0];
    }

    /** What the accelerometer reports when gravity pulls along x and y: (-9.8, 0) is the device on its side. */
    private static void tilt(SensorManager sensors, float x, float y) {
        // z is always 0, so only the x/y balance decides the reported orientation; (0, 9.8) is the
        // device upright.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[]{x, y, 0}).build());
    }

    private static void waitForItems(RecyclerView list, int count) {
        // Waits for exactly count items, so a list that ends up longer never satisfies the wait.
        ApiStub.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // A view holder exists only for a row that is laid out, so the list is scrolled first and
        // then polled until that position is bound.
        list.scrollToPosition(position);
        ApiStub.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).itemView.findViewById(R.id.tvTitle)).getText().toString();
    }

    private static void click(RecyclerView list, int position) {
        // The click goes to the row's flRoot child, where the click handler sits, not to the item
        // view itself.
        row(list, position).itemView.findViewById(R.id.flRoot).performClick();
    }

    /** The programmes tab, opened by its button. */
    private static View programsTab(MainActivity main) {
        main.findViewById(R.id.flVideo).performClick();
        // The fragment is found by its container id after the tab button has switched to it.
        return main.getSupportFragmentManager().findFragmentById(R.id.frPrograms).getView();
    }

    @Test
    public void playsTheChannelTappedInTheRadioTvTabAndSwitchesInThePager() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.flRadio).performClick();
        LinearLayout list = main.findViewById(R.id.frRadioTvList).findViewById(R.id.llList);
        // TV rows arrive asynchronously, so the wait lasts until the list's last child is a
        // TvListItemLayout; that row is channel 212.
        ApiStub.idleUntil(() -> list.getChildAt(list.getChildCount() - 1) instanceof TvListItemLayout);
        TvListItemLayout row = (TvListItemLayout) list.getChildAt(list.getChildCount() - 1);
        assertEquals("212", row.getTV().getItemId());
        row.findViewById(R.id.flRoot).performClick();
        // The activity is built but not set up, so the accelerometer can be added before its
        // lifecycle runs.
        ActivityController<TvPlayerActivity> controller = Robolectric.buildActivity(TvPlayerActivity.class, shadowOf(main).getNextStartedActivity());
        SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        TvPlayerActivity activity = controller.setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);

        // The pager is expected to hold two channels, with the tapped one at index 1 once 100 ms
        // have let it settle.
        ApiStub.idleUntil(() -> pager.getAdapter().getCount() == 2);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, pager.getCurrentItem());
        assertEquals("https://stream.example/tv-beta/index.m3u8", playing(activity));
        // The first ad tag is kept so that returning to this channel can be checked to request the
        // same tag.
        String firstTag = adTag(activity);

        pager.setCurrentItem(0);
        assertEquals("https://stream.example/tv-alpha/index.m3u8", playing(activity));
        pager.setCurrentItem(1);
        assertEquals(firstTag, adTag(activity));

        // Favourite toggles: the first click stores channel 212 and the second click removes it
        // again.
        activity.findViewById(R.id.ibFavorite).performClick();
        assertEquals("212", activity.getPreference().getFavorites().get(0).getItemId());
        activity.findViewById(R.id.ibFavorite).performClick();
        assertTrue(activity.getPreference().getFavorites().isEmpty());
        activity.findViewById(R.id.ibShare).performClick();
        // The share button starts a chooser, whose EXTRA_INTENT holds the actual send intent with
        // the text.
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("/tv-beta"));

        // (-9.8, 0) means gravity along x, the device on its side, which turns full screen on; (0,
        // 9.8) is upright and turns it off.
        tilt(sensors, -9.8f, 0);
        assertTrue(activity.playerView.isFullScreen());
        tilt(sensors, 0, 9.8f);
        assertFalse(activity.playerView.isFullScreen());
    }

    /** Builds the screen that the host last started, with an accelerometer, and pauses it. */
    private void followsTheTiltOnlyWhileResumed(Class<? extends Activity> type) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, shadowOf(host).getNextStartedActivity());
        SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // The accelerometer is added before setup, which is the same order that the channel test
        // uses.
        PlayerView player = controller.setup().pause().get().findViewById(R.id.playerView);
        tilt(sensors, -9.8f, 0);
        assertFalse(type.getSimpleName(), player.isFullScreen());
        controller.resume();
        tilt(sensors, -9.8f, 0);
        assertTrue(type.getSimpleName(), player.isFullScreen());
    }

    @Test
    public void pausedPlayersDoNotFollowTheTilt() {
        Gson gson = new Gson();
        // Each start call records exactly one intent on the host, which the following helper call
        // consumes, so the pairs must stay in this order.
        TvPlayerActivity.start(host, gson.fromJson("{\"item_id\":\"212\"}", TV.class));
        followsTheTiltOnlyWhileResumed(TvPlayerActivity.class);
        ProgramDetailActivity.startWithSearchVideo(host, gson.fromJson(VIDEO, Video.class));
        followsTheTiltOnlyWhileResumed(ProgramDetailActivity.class);
        VideoListActivity.start(host, gson.fromJson(VIDEO, Video.class), gson.fromJson(WIDGET, Widget.class));
        followsTheTiltOnlyWhileResumed(VideoListActivity.class);
        SongPlayerActivity.startForPlaylist(host, gson.fromJson("{\"Artist\":\"Ada\",\"Song\":\"Gece\",\"MedianovaURL\":\"https://stream.example/song/index.m3u8\",\"ad_settings\":{\"target\":\"top\"}}", Song.class));
        followsTheTiltOnlyWhileResumed(SongPlayerActivity.class);
    }

    @Test
    public void playerViewStopsWhatPlayedBeforeOnEachNewItem() throws InterruptedException {
        PlayerView view = new PlayerView(host);
        // ApiStub.start() returns the stub's base URL, and the MP3 path is appended to it.
        String mp3 = ApiStub.start() + "media/top-0.mp3";
        view.playMp3(mp3);
        // The private field name "exoPlayer" is read by reflection, so renaming that field breaks
        // this test.
        SimpleExoPlayer first = ReflectionHelpers.getField(view, "exoPlayer");
        // Playing a second MP3 must release the first player. Joining its playback thread for up
        // to 5 s then checking that the thread is dead shows the release happened.
        view.playMp3(mp3);
        // The first audio player is released, so its playback thread ends.
        Thread thread = first.getPlaybackLooper().getThread();
        thread.join(5000);
        assertFalse(thread.isAlive());
        SimpleExoPlayer audio = ReflectionHelpers.getField(view, "exoPlayer");
        // Switching to video must leave the audio player idle, and switching back to MP3 must
        // leave the Brightcove player idle.
        view.playVideo(new Gson().fromJson("{\"video_id\":\"v1\"}", Video.class));
        assertEquals(Player.STATE_IDLE, audio.getPlaybackState());
        Player video = ((BrightcoveExoPlayerVideoView) view.findViewById(R.id.brightcoveVideoView)).getPlayerView().getPlayer();
        view.playMp3(mp3);
        assertEquals(Player.STATE_IDLE, video.getPlaybackState());
        view.release();
    }

    @Test
    public void programmeListOpensAProgrammeWhoseVideosLoadAndPlay() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Opens the first programme in the programmes tab's list; started() then builds the detail
        // screen from the recorded intent.
        click(programsTab(main).findViewById(R.id.rvPrograms), 0);
        ProgramDetailActivity detail = started(main, ProgramDetailActivity.class);
        assertEquals("Morning Talk", detail.tvProgramName.getText().toString());

        // The programme's first page is expected to hold 10 rows, and row 1 is the episode whose
        // reference is v1.
        waitForItems(detail.rvVideos, 10);
        click(detail.rvVideos, 1);
        assertEquals("Morning Talk Episode 1", detail.tvTitle.getText().toString());
        // The trailing '&' keeps a match on v1 from passing for v10 or v11.
        assertTrue(playing(detail).contains("ReferenceId=v1&"));
    }

    /** On a short screen, so that part of the sub-programme's list lies below it. */
    @Test
    @Config(qualifiers = "h320dp")
    public void subProgrammeOpensInPlaceFromASlugStart() {
        ProgramDetailActivity.startWithSlug(host, "/live-sessions");
        ProgramDetailActivity detail = started(host, ProgramDetailActivity.class);
        // The sub-programme row is at index 5 of 6. On the 320dp screen row() must scroll to reach
        // it before clicking.
        waitForItems(detail.rvVideos, 6);

        click(detail.rvVideos, 5);
        // The sub-programme replaces the list in place, so the wait is for six rows with the
        // season's first session at row 1.
        ApiStub.idleUntil(() -> detail.rvVideos.getAdapter().getItemCount() == 6 && "Live Session 1".equals(title(detail.rvVideos, 1)));
        assertEquals("Live Sessions Season 1", detail.tvProgramName.getText().toString());

        // Going back must reload the parent programme into the same screen, with its clip at row 1
        // once the reload lands.
        detail.onBackPressed();
        detail.rvVideos.scrollBy(0, 500); // before the reload arrives
        ApiStub.idleUntil(() -> "Live Sessions Clip 1".equals(title(detail.rvVideos, 1)));
    }

    @Test
    public void videoSearchLoadsASecondPageAndANewKeywordStartsOver() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View tab = programsTab(main);
        EditText search = tab.findViewById(R.id.etSearch);
        search.setText("e");
        // Idling lets the search field's text change take effect before the results list is read.
        shadowOf(getMainLooper()).idle();
        RecyclerView results = tab.findViewById(R.id.rvVideos);
        // The first page holds 20 results. Scrolling to the last of them, index 19, has to bring a
        // second page that totals 25.
        waitForItems(results, 20);
        results.scrollToPosition(19);
        waitForItems(results, 25);

        search.setText("Top");
        // 500 ms of looper time pass after the new keyword so any delayed search has run. The list
        // then starts over at 7 results rather than growing past 25.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        waitForItems(results, 7);
        click(results, 0);
        ProgramDetailActivity detail = started(main, ProgramDetailActivity.class);
        // The first result for "Top" is the video with reference v20; the trailing '&' rules out
        // v200 and similar.
        assertTrue(playing(detail).contains("ReferenceId=v20&"));

        // The test passes as long as clearing the text while a scroll is under way throws nothing.
        search.setText("");
        results.scrollBy(0, 500); // a scroll that is still going on as the text is cleared
    }

    @Test
    public void widgetVideoListPagesAndAsksForTheNextVideoAtTheEnd() {
        Gson gson = new Gson();
        VideoListActivity.start(host, gson.fromJson(VIDEO, Video.class), gson.fromJson(WIDGET, Widget.class));
        VideoListActivity screen = started(host, VideoListActivity.class);
        // The screen first plays the video it was started with, then lists 21 rows; scrolling to
        // index 20 loads more, for 26 in all.
        assertTrue(playing(screen).contains("ReferenceId=v1&"));
        waitForItems(screen.rvVideos, 21);
        screen.rvVideos.scrollToPosition(20);
        waitForItems(screen.rvVideos, 26);

        // Emitting COMPLETED on the player's emitter stands for the end of playback, which must
        // load and play the next video, v2.
        emitter(screen).emit(EventType.COMPLETED);
        ApiStub.idleUntil(() -> playing(screen).contains("ReferenceId=v2&"));
        assertEquals("Morning Talk Episode 2", screen.tvTitle.getText().toString());
    }
}
