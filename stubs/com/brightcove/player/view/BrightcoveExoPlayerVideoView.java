package com.brightcove.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventType;
import com.brightcove.player.mediacontroller.BrightcoveMediaController;
import com.brightcove.player.model.DeliveryType;
import com.brightcove.player.model.Video;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Brightcove player's video view: it hands its videos to an ExoPlayer shown in
 * an ExoPlayer view, and emits PLAY, DID_PLAY, PAUSE, STOP and COMPLETED as playback moves.
 */
public class BrightcoveExoPlayerVideoView extends FrameLayout {
    private final EventEmitter eventEmitter = new EventEmitter();
    private final StyledPlayerView playerView;
    private final List<Video> videos = new ArrayList<>();
    private BrightcoveMediaController mediaController;
    private ExoPlayer player;
    private boolean loaded;

    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            if (isPlaying) {
                eventEmitter.emit(EventType.DID_PLAY);
            }
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            if (playbackState == Player.STATE_ENDED) {
                eventEmitter.emit(EventType.COMPLETED);
            }
        }
    };

    public BrightcoveExoPlayerVideoView(Context context) {
        this(context, null);
    }

    public BrightcoveExoPlayerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playerView = new StyledPlayerView(context);
        addView(playerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    public StyledPlayerView getPlayerView() {
        return playerView;
    }

    /**
     * The controller is only stored and never read; Brightcove's view attaches it to drive the
     * on-screen controls.
     */
    public void setMediaController(BrightcoveMediaController mediaController) {
        this.mediaController = mediaController;
    }

    public void add(Video video) {
        videos.add(video);
        loaded = false;
    }

    public void clear() {
        videos.clear();
        loaded = false;
    }

    /**
     * Starts the added videos from the beginning, or resumes them after a pause.
     */
    public void start() {
        if (videos.isEmpty()) {
            return;
        }
        if (player == null) {
            player = new ExoPlayer.Builder(getContext()).build();
            player.addListener(playerListener);
            playerView.setPlayer(player);
        }
        if (!loaded || player.getPlaybackState() == Player.STATE_IDLE) {
            List<MediaItem> items = new ArrayList<>();
            for (Video video : videos) {
                items.add(new MediaItem.Builder().setUri(video.getUrl())
                        .setMimeType(video.getDeliveryType() == DeliveryType.HLS ? MimeTypes.APPLICATION_M3U8 : null)
                        .build());
            }
            player.setMediaItems(items);
            player.prepare();
            loaded = true;
        }
        player.play();
        eventEmitter.emit(EventType.PLAY);
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
        eventEmitter.emit(EventType.PAUSE);
    }

    public void stopPlayback() {
        if (player != null) {
            player.stop();
        }
        eventEmitter.emit(EventType.STOP);
    }

    public int getCurrentPosition() {
        return player != null ? (int) player.getCurrentPosition() : 0;
    }

    public void seekTo(int positionMs) {
        if (player != null) {
            player.seekTo(positionMs);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
