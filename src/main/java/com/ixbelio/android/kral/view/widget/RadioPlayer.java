/*
 * Controls one live radio player that other code drives through package-scoped broadcasts. Static
 * helpers such as pause, forward and seekTo build intents, and the constructor registers
 * commandReceiver for those actions, so each broadcast ends in the matching method on the instance
 * stored in the static field. playRadio must run before any seek, because seekTo reads the stored
 * radio's web stream URL and replays it through the stream manager with a dvr_start_ts query
 * holding a wall-clock time in ms. Time-shift steps share seekOffsetMs and lastSeekTimeMs, and a
 * one-second handler loop plus every state change broadcast position and PlayerState back to
 * listeners.
 */
package com.ixbelio.android.kral.view.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ad.core.adBaseManager.AdBaseManager;
import com.ad.core.streaming.AdManagerStreamingSettings;
import com.ad.core.streaming.AdStreamManager;
import com.ad.core.streaming.DvrBufferInfo;
import com.obleno.common.AdPlayer;
import com.obleno.core.streaming.OblenoAdStreamManager;
import com.ixbelio.android.kral.constant.PlayerState;
import com.ixbelio.android.kral.helper.PreferenceHelper;
import com.ixbelio.android.kral.model.entity.Radio;
import com.ixbelio.android.kral.utility.SystemUtil;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

/**
 * Drives radio playback through the ObleNo stream manager and its ExternalAdPlayer. Static
 * helpers send package-scoped broadcasts, and the registered commandReceiver turns them into calls
 * on the live instance.
 */
public class RadioPlayer {

    /**
     * Sent by broadcastPlayerState with the state under EXTRA_PLAYER_STATE;
     * ACTION_POSITION_CHANGED carries the two position extras, and the remaining ACTION_ values
     * are the commands commandReceiver handles.
     */
    public static final String ACTION_PLAYER_STATE_CHANGE = "RadioPlayerService.ACTION_PLAYER_STATE_CHANGE";
    public static final String ACTION_RESUME = "ACTION_RESUME";
    public static final String ACTION_SEEK_TO_LIVE = "ACTION_SEEK_TO_LIVE";
    public static final String ACTION_FORWARD = "ACTION_FORWARD";
    public static final String ACTION_BACKWARD = "ACTION_BACKWARD";
    public static final String ACTION_PAUSE = "ACTION_PAUSE";
    public static final String ACTION_STOP = "ACTION_STOP";
    public static final String ACTION_SEEK_TO = "ACTION_SEEK_TO";
    /**
     * Holds an absolute wall-clock time in ms as a long, read back with getLongExtra.
     */
    public static final String EXTRA_SEEK_TIME = "EXTRA_SEEK_TIME";
    public static final String ACTION_POSITION_CHANGED = "RadioPlayer.ACTION_POSITION_CHANGED";
    public static final String EXTRA_CURRENT_POSITION = "RadioPlayer.EXTRA_CURRENT_POSITION";
    public static final String EXTRA_TOTAL_DURATION = "RadioPlayer.EXTRA_TOTAL_DURATION";
    public static final String EXTRA_PLAYER_STATE = "EXTRA_PLAYER_STATE";

    /**
     * Wall-clock target of the last time-shift step, or 0 while playing live; lastSeekTimeMs
     * records when that step ran so the next step can add the time that has passed since.
     */
    private long seekOffsetMs = 0;
    private long lastSeekTimeMs = 0;

    /**
     * Resumes the radio stream.
     *
     * @param context The application context.
     */
    public static void resume(Context context) {
        // Goes through a broadcast so the call reaches whichever instance registered
        // commandReceiver; if none is registered, nothing happens.
        context.sendBroadcast(getIntent(ACTION_RESUME));
    }

    /**
     * Stops currently playing radio stream and destroys the player instance.
     *
     * @param context The application context.
     */
    public static void stop(Context context) {
        context.sendBroadcast(getIntent(ACTION_STOP));
    }

    /**
     * Null before the first construction and again after destroy.
     */
    public static RadioPlayer getInstance() {
        return instance;
    }

    /**
     * Pauses currently playing radio stream.
     *
     * @param context The application context.
     */
    public static void pause(Context context) {
        context.sendBroadcast(getIntent(ACTION_PAUSE));
    }

    /**
     * Each step moves by the forward/backward time from PreferenceHelper; see the instance forward
     * and backward methods.
     */
    public static void forward(Context context) {
        context.sendBroadcast(getIntent(ACTION_FORWARD));
    }

    public static void backward(Context context) {
        context.sendBroadcast(getIntent(ACTION_BACKWARD));
    }

    /**
     * Moves the player to the live position.
     *
     * @param context The application context.
     */
    public static void seekToLive(Context context) {
        context.sendBroadcast(getIntent(ACTION_SEEK_TO_LIVE));
    }

    /**
     * Seeks the player to the specified position.
     *
     * @param context The application context.
     * @param msAgo   How far back the target lies, in ms; the player takes it as the wall-clock
     *                moment, for dvr_start_ts.
     */
    public static void seekTo(Context context, int msAgo) {
        Intent intent = getIntent(ACTION_SEEK_TO);
        // Turns the relative offset into an absolute time at send time, e.g. msAgo 30000 sent at
        // 1000000 gives 970000, which seekTo passes on as dvr_start_ts.
        intent.putExtra(EXTRA_SEEK_TIME, System.currentTimeMillis() - msAgo);
        context.sendBroadcast(intent);
    }

    public static Intent getIntent(String action) {
        Intent intent = new Intent(action);
        // Restricts delivery to receivers inside that application package.
        intent.setPackage("com.ixbelio.android.kral");
        return intent;
    }

    /**
     * Each message broadcasts the position and posts itself again one second later, so one
     * sendEmptyMessage starts a loop that runs until removeMessages(0) in pause or destroy. The
     * no-argument Handler binds to the looper of the thread that creates the RadioPlayer.
     */
    private Handler progressHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            broadcastPosition();
            progressHandler.sendEmptyMessageDelayed(0, 1000);
        }
    };

    private Context context;
    private OblenoAdStreamManager adStreamManager;
    private Radio radio;
    private static RadioPlayer instance;

    /**
     * Falls back to STOPPED when no instance exists; on a live instance the field stays null until
     * playRadio, pause or resume first sets it.
     */
    public static PlayerState getPlayerState() {
        return instance != null ? instance.playerState : PlayerState.STOPPED;
    }

    /**
     * Stores itself as the static instance before anything else, then hooks phone state and
     * command broadcasts and builds the stream manager; nothing plays until playRadio is called.
     */
    public RadioPlayer(Context context) {

        instance = this;

        // Save required data
        this.context = context;

        // Start listening to the phone call state changes
        SystemUtil.addPhoneStateListener(context, mPhoneStateListener);

        // Register for receiving control signals
        this.context.registerReceiver(commandReceiver, new IntentFilter(ACTION_RESUME));
        // Every action is registered on the same receiver, and onReceive tells them apart by the
        // action string.
        this.context.registerReceiver(commandReceiver, new IntentFilter(ACTION_PAUSE));
        this.context.registerReceiver(commandReceiver, new IntentFilter(ACTION_STOP));
        this.context.registerReceiver(commandReceiver, new IntentFilter(ACTION_FORWARD));
        this.context.registerReceiver(commandReceiver, new IntentFilter(ACTION_BACKWARD));
        this.context.registerReceiver(commandReceiver, new IntentFilter(ACTION_SEEK_TO));
        this.context.registerReceiver(commandReceiver, new IntentFilter(ACTION_SEEK_TO_LIVE));

        // Builds the wrapper and manager that every later play, pause and seek goes through.
        initAdStreaming();
    }

    private Boolean playRequested = false;
    /**
     * Set by playRadio, pause, resume, destroy and unrecoverable errors; the time-shift methods
     * read it to resume a paused player before seeking.
     */
    private PlayerState playerState;

    private ExternalAdPlayer adPlayer = null;

    private void initAdStreaming() {

        // Of these callbacks only willStartPlayingUrl changes state; the others log or do nothing.
        AdStreamManager.Listener listener = new AdStreamManager.Listener() {
            @Override
            public void willStartPlayingUrl(AdStreamManager adStreamManager, Uri uri) {
                // Stores the URL the manager actually starts on the current radio; playRadio sets
                // radio before calling play, so it is non-null when this fires for a play started
                // here.
                radio.setMobileStreamUrl(uri.toString());
            }

            @Override
            public void didFinishPlayingUrl(AdStreamManager adStreamManager, Uri uri) {
            }

            @Override
            public void didPausePlayingUrl(AdStreamManager adStreamManager, Uri uri) {
            }

            @Override
            public void didResumePlayingUrl(AdStreamManager adStreamManager, Uri uri) {
            }

            @Override
            public void adBreakStarted(AdStreamManager adStreamManager, AdBaseManager adBaseManager) {
                Log.i("Obleno", "Ad Break Started");
            }

            @Override
            public void adBreakEnded(AdStreamManager adStreamManager, AdBaseManager adBaseManager) {
                Log.i("Obleno", "Ad Break Started");
            }

            @Override
            public void onError(AdStreamManager adStreamManager, Error error) {
            }

            @Override
            public void onDvrMetadataReceived(@NonNull AdStreamManager adStreamManager, @Nullable DvrBufferInfo dvrBufferInfo) {

            }

            @Override
            public void onMetadataChanged(@NonNull AdStreamManager adStreamManager, @Nullable AdPlayer.MetadataItem metadataItem) {

            }
        };

        // Create player wrapper
        adPlayer = new ExternalAdPlayer(context);

        // Initialize Ad Stream Manager instance
        AdManagerStreamingSettings.Builder builder = new AdManagerStreamingSettings.Builder();
        // Set the AdPlayer implementation
        builder.adPlayerInstance(adPlayer);
        // The manager plays through adPlayer, while isPlaying, pause, resume and broadcastPosition
        // query the same wrapper directly.
        adStreamManager = new OblenoAdStreamManager(builder.build());
        adStreamManager.addListener(listener);
    }

    /**
     * Every callback forwards to the interface default except onPlayerError, which updates
     * playerState, and onPlayerStateChanged, which does nothing.
     */
    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onCues(List<Cue> cues) {
            Player.Listener.super.onCues(cues);
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
            Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
        }

        @Override
        public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {
            Player.Listener.super.onMediaItemTransition(mediaItem, reason);
        }

        @Override
        public void onMetadata(Metadata metadata) {
            Player.Listener.super.onMetadata(metadata);
        }

        @Override
        public void onPositionDiscontinuity(@NonNull Player.PositionInfo oldPosition, @NonNull Player.PositionInfo newPosition, int reason) {
            Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
        }

        @Override
        public void onPlayerError(@NonNull PlaybackException error) {
            // Errors whose cause chain holds a BehindLiveWindowException or an
            // HttpDataSourceException leave playerState as it was; any other error marks the
            // player STOPPED.
            if (isBehindLiveWindow(error) || isHttpError(error)) {
                recovering = true;
                recovering = false;
            } else {
                // Unrecoverable error, mark the player as stopped
                playerState = PlayerState.STOPPED;
            }
        }

        @Override
        public void onPlayerErrorChanged(@Nullable PlaybackException error) {
            Player.Listener.super.onPlayerErrorChanged(error);
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            Player.Listener.super.onPlaybackStateChanged(playbackState);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            Player.Listener.super.onRepeatModeChanged(repeatMode);
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
        }

        @Override
        public void onIsLoadingChanged(boolean isLoading) {
            Player.Listener.super.onIsLoadingChanged(isLoading);
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            Player.Listener.super.onLoadingChanged(isLoading);
        }

        @Override
        public void onAvailableCommandsChanged(Player.Commands availableCommands) {
            Player.Listener.super.onAvailableCommandsChanged(availableCommands);
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            Player.Listener.super.onTimelineChanged(timeline, reason);
        }

        @Override
        public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
            Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
        }

        @Override
        public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
            Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
        }

        @Override
        public void onAudioSessionIdChanged(int audioSessionId) {
            Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
        }

        @Override
        public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
            Player.Listener.super.onAudioAttributesChanged(audioAttributes);
        }

        @Override
        public void onVolumeChanged(float volume) {
            Player.Listener.super.onVolumeChanged(volume);
        }

        @Override
        public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
            Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
        }

        @Override
        public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
            Player.Listener.super.onDeviceInfoChanged(deviceInfo);
        }

        @Override
        public void onDeviceVolumeChanged(int volume, boolean muted) {
            Player.Listener.super.onDeviceVolumeChanged(volume, muted);
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            Player.Listener.super.onVideoSizeChanged(videoSize);
        }

        @Override
        public void onSurfaceSizeChanged(int width, int height) {
            Player.Listener.super.onSurfaceSizeChanged(width, height);
        }

        @Override
        public void onRenderedFirstFrame() {
            Player.Listener.super.onRenderedFirstFrame();
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            Player.Listener.super.onIsPlayingChanged(isPlaying);
        }

        @Override
        public void onEvents(Player player, Player.Events events) {
            Player.Listener.super.onEvents(player, events);
        }

        @Override
        public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
            Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
        }

        @Override
        public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
            Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
        }

        @Override
        public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
            Player.Listener.super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs);
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            Player.Listener.super.onPositionDiscontinuity(reason);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
        }
    };

    private boolean recovering = false;

    /**
     * Both checks walk the chain from error.getCause(), so only causes are tested, never the
     * PlaybackException itself.
     */
    static boolean isBehindLiveWindow(@NonNull PlaybackException error) {
        return hasBehindLiveWindowCause(error);
    }

    static boolean isHttpError(@NonNull PlaybackException error) {
        return hasHttpErrorCause(error);
    }

    private static boolean hasBehindLiveWindowCause(@NonNull PlaybackException error) {
        // Stops at the first match, or returns false once the chain reaches a null cause.
        for (Throwable e = error.getCause(); e != null; e = e.getCause()) {
            if (e instanceof BehindLiveWindowException) {
                return true;
            }
        }
        return false;
    }

    static private boolean hasHttpErrorCause(@NonNull PlaybackException error) {
        for (Throwable e = error.getCause(); e != null; e = e.getCause()) {
            if (e instanceof HttpDataSource.HttpDataSourceException) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the wrapper's own state rather than the playerState field; false only while adPlayer
     * is still null.
     */
    public boolean isPlaying() {
        if (adPlayer != null) {
            return adPlayer.getPlayerState().equals(PlayerState.PLAYING);
        }

        return false;
    }

    /**
     * Depends on adPlayer, which the constructor always sets.
     */
    public SimpleExoPlayer getExoPlayer() {
        return adPlayer.getPlayer();
    }

    /**
     * Stores the station, returns the time-shift fields to live, starts the stream through the
     * manager and starts the position loop, then reports PLAYING.
     */
    public void playRadio(Radio radio) {

        // Set pending radio
        this.radio = radio;
        // A new station plays live, so the next backward step is measured from now.
        seekOffsetMs = 0;
        lastSeekTimeMs = 0;

        // Set playRequested property
        playRequested = true;

        String playStreamUrl = radio.getWebStreamUrl();
        Log.i("ADSWIZZURLNOTDECO", playStreamUrl);

        // Start playback through the ad stream manager
        adStreamManager.play(playStreamUrl);

        // Clearing first keeps repeated playRadio calls from running two one-second loops at once.
        progressHandler.removeMessages(0);
        progressHandler.sendEmptyMessage(0);

        // Set right after the play request, before the stream has actually started.
        playerState = PlayerState.PLAYING;
        broadcastPlayerState();
    }


    private BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Each registered action maps to one method; ACTION_STOP runs destroy, which
            // unregisters this receiver, so later commands reach nothing until a new RadioPlayer
            // is built.
            if (action.equals(ACTION_RESUME)) {
                resume();
            } else if (action.equals(ACTION_PAUSE)) {
                pause();
            } else if (action.equals(ACTION_STOP)) {
                destroy();
            } else if (action.equals(ACTION_FORWARD)) {
                forward();
            } else if (action.equals(ACTION_BACKWARD)) {
                backward();
            } else if (action.equals(ACTION_SEEK_TO)) {
                // A missing extra yields 0, which seekTo sends as dvr_start_ts=0.
                long seekTime = intent.getLongExtra(EXTRA_SEEK_TIME, 0);
                seekTo(seekTime);
            } else if (action.equals(ACTION_SEEK_TO_LIVE)) {
                seekToLive();
            }
        }
    };

    /**
     * Example with a 10000 ms step: at time 1000000 from live, the target becomes 990000; a second
     * press at 1005000 adds the 5000 ms that passed and subtracts 10000, giving 985000, so each
     * press lands 10 s behind where playback would otherwise be.
     */
    public void backward() {

        // Resumes first so the following seek plays rather than staying paused.
        if (playerState == PlayerState.PAUSED) {
            resume();
        }

        PreferenceHelper helper = new PreferenceHelper(context);
        int offsetTime = helper.getForwardBackwardTime();
        // A seekOffsetMs of 0 means no seek has happened since the station started or last returned
        // to live, so the target is measured from the current time instead of the previous target.
        if (seekOffsetMs == 0) {
            seekOffsetMs = System.currentTimeMillis() - offsetTime;
        } else {
            seekOffsetMs += System.currentTimeMillis() - lastSeekTimeMs - offsetTime;
        }
        lastSeekTimeMs = System.currentTimeMillis();

        seekTo(seekOffsetMs);

        broadcastPosition();
    }

    public void forward() {

        if (playerState == PlayerState.PAUSED) {
            resume();
        }

        PreferenceHelper helper = new PreferenceHelper(context);
        int offsetTime = helper.getForwardBackwardTime();
        // Same arithmetic with the step added: after 985000 set at 1005000, a press at 1008000
        // gives 985000 + 3000 + 10000 = 998000. From live, with both fields 0, the sum is the
        // current time plus offsetTime, a target ahead of now.
        seekOffsetMs += System.currentTimeMillis() - lastSeekTimeMs + offsetTime;
        lastSeekTimeMs = System.currentTimeMillis();
        seekTo(seekOffsetMs);

        broadcastPosition();
    }

    /**
     * Pauses the currently playing radio stream.
     */
    public void pause() {

        // Only the wrapper is paused; the stream manager keeps its current URL, so resume
        // continues the same stream.
        adPlayer.pause();

        // Stop updating UI elements for now
        progressHandler.removeMessages(0);

        // Notify listeners
        playerState = PlayerState.PAUSED;
        // Listeners see PAUSED, and the time-shift methods use this value to resume before
        // seeking.
        broadcastPlayerState();
    }

    /**
     * Resumes playing attached radio stream.
     */
    public void resume() {

        // Resume audio
        adPlayer.play();

        // Resume updating UI elements
        progressHandler.sendEmptyMessage(0);

        // Notify listeners
        playerState = PlayerState.PLAYING;
        // Also reached from backward, forward, seekTo, seekToLive and the call-end branch of the
        // phone listener.
        broadcastPlayerState();
    }

    /**
     * Clears the static instance first so getPlayerState reports STOPPED at once, unhooks inputs,
     * broadcasts STOPPED, and only then stops the manager and player. A second destroy on the same
     * object would unregister an already removed receiver, which Android rejects with
     * IllegalArgumentException.
     */
    public void destroy() {
        instance = null;

        // Stop listening to phone call state changes
        SystemUtil.removePhoneStateListener(context, mPhoneStateListener);

        // No longer receive control signals
        this.context.unregisterReceiver(commandReceiver);

        // Stop updating UI elements
        progressHandler.removeMessages(0);

        // Notify listeners
        playerState = PlayerState.STOPPED;
        broadcastPlayerState();

        // Stop ad stream playing
        adStreamManager.stop();
        adPlayer.stop();
    }

    /**
     * Live is a seek to the current wall-clock time; clearing both fields makes the next backward
     * step count from now again.
     */
    public void seekToLive() {

        if (playerState == PlayerState.PAUSED) {
            resume();
        }

        long currentMillis = System.currentTimeMillis();
        // Back at live, the next backward step is measured from now again.
        seekOffsetMs = 0;
        lastSeekTimeMs = 0;

        seekTo(currentMillis);

        broadcastPosition();
    }

    /**
     * Position is an absolute wall-clock time in ms, e.g. 990000 gives the web stream URL followed
     * by ?dvr_start_ts=990000. The query is joined with "?", so the web stream URL is expected to
     * carry no query of its own, and radio must already be set by playRadio.
     */
    public void seekTo(long position) {

        if (playerState == PlayerState.PAUSED) {
            resume();
        }

        String streamEndpoint = radio.getWebStreamUrl();
        String streamUrlWithQuery = streamEndpoint + "?" + "dvr_start_ts=" + position;

        // Starts the stream again at the new offset; willStartPlayingUrl then stores this URL on
        // the radio.
        adStreamManager.play(streamUrlWithQuery);

        broadcastPosition();
    }

    /**
     * Pauses on ringing or off-hook and resumes on idle, but only when a call interrupted
     * playback.
     */
    public PhoneStateListener mPhoneStateListener = new PhoneStateListener() {

        // Stays true only for the first callback, so no resume can happen on it.
        private boolean firstCall = true;
        // Set when a call pauses a playing radio, which then resumes once the call is over.
        private boolean pausedByCall = false;

        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    // Resume after a call only if the player was playing
                    if (pausedByCall && !firstCall) {
                        resume();
                    }
                    pausedByCall = false;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                case TelephonyManager.CALL_STATE_RINGING:
                    // If busy or ringing, pause the player
                    pausedByCall |= playerState == PlayerState.PLAYING;
                    // Runs even when nothing was playing, so listeners get a PAUSED broadcast on
                    // every ringing or off-hook event.
                    pause();
                    break;
            }

            // Cleared after the switch, so it takes effect only from the second callback on.
            firstCall = false;
        }
    };

    /**
     * Sends the current playerState, which may be null if no play, pause or resume has run yet.
     */
    private void broadcastPlayerState() {
        Intent intent = getIntent(ACTION_PLAYER_STATE_CHANGE);
        intent.putExtra(EXTRA_PLAYER_STATE, playerState);
        context.sendBroadcast(intent);
    }

    private void broadcastPosition() {
        // The current time is cut to a long, and a null duration is sent as 0; both keep the units
        // the wrapper reports.
        long currentTime = (long) adPlayer.getCurrentTime();
        long duration = adPlayer.getDuration() != null ? adPlayer.getDuration().longValue() : 0;
        Intent intent = getIntent(ACTION_POSITION_CHANGED);
        intent.putExtra(EXTRA_CURRENT_POSITION, currentTime);
        intent.putExtra(EXTRA_TOTAL_DURATION, duration);
        context.sendBroadcast(intent);
    }
}
