/*
 * Wraps two playback engines in one view: a Brightcove video view that plays HLS streams with IMA
 * ads, and an ExoPlayer instance that plays audio while artwork is shown. Each play method sets
 * mediaUrl and the videoMode flag before starting an engine, and pause, resume, stop, forward and
 * backward then act on the engine that videoMode selects. Callbacks from both engines become
 * setPlaying calls on an optional PlayerControllerLayout, and video completion is passed to a
 * single Listener. The paused flag is shared between the public controls and the PLAY event
 * handler, so a play event that arrives while paused is set is paused again.
 */
package com.ixbelio.android.kral.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.ProjectSettings;
import com.ixbelio.android.kral.helper.PreferenceHelper;
import com.ixbelio.android.kral.model.entity.Song;
import com.ixbelio.android.kral.model.entity.TV;
import com.ixbelio.android.kral.utility.L;
import com.ixbelio.android.kral.view.layout.PlayerControllerLayout;
import com.brightcove.ima.GoogleIMAComponent;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.EventType;
import com.brightcove.player.mediacontroller.BrightcoveMediaController;
import com.brightcove.player.model.DeliveryType;
import com.brightcove.player.model.Video;
import com.brightcove.player.view.BrightcoveExoPlayerVideoView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.android.exoplayer2.C;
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
import com.google.android.exoplayer2.video.VideoSize;

import java.util.ArrayList;
import java.util.List;

/**
 * Both constructors inflate the player layout into this frame and bind it, so the three bound view
 * fields are set once construction ends.
 */
public class PlayerView extends FrameLayout {

	/**
	 * Listener interface for full screen actions.
	 */
	public interface Listener {

		void onEnterFullScreen();

		void onExitFullScreen();

		void onVideoEnded();
	}

	@BindView(R.id.brightcoveVideoView)
	BrightcoveExoPlayerVideoView brightcoveVideoView;

	@BindView(R.id.ivArtwork)
	ImageView ivArtwork;

	@BindView(R.id.progressBar)
	SpinKitView progressBar;

	/**
	 * Emitter of the video view; every event listener here and the IMA component are attached to
	 * it.
	 */
	private EventEmitter eventEmitter;
	/**
	 * Stays null until the first video play that sets up ads; its null state keeps the ad
	 * listeners from being registered twice.
	 */
	private GoogleIMAComponent imaComponent;
	private Listener listener;
	/**
	 * Null until the first audio play; each audio play releases it and builds a new one.
	 */
	private SimpleExoPlayer exoPlayer;

	/**
	 * When videoMode is true, the controls act on the video view, and when it is false they act on
	 * exoPlayer; playListener reads paused to pause a stream again.
	 */
	private boolean videoMode, fullScreen, paused;
	private PlayerControllerLayout controllerLayout;
	private String mediaUrl;
	/**
	 * Read by the ad request listener when IMA asks for ads, so it holds the VMAP URL from the
	 * most recent video play.
	 */
	private String vmapUrl;
	/**
	 * Kept so that onPlayerError can prepare the same item again.
	 */
	private MediaItem mediaItem;
	private BrightcoveMediaController mediaController;
	private final int layoutId = R.layout.layout_player_view;

	private final com.google.android.exoplayer2.Player.Listener playerListener = new com.google.android.exoplayer2.Player.Listener() {

		@Override
		public void onAudioAttributesChanged(AudioAttributes audioAttributes) {

		}

		@Override
		public void onAudioSessionIdChanged(int audioSessionId) {

		}

		@Override
		public void onAvailableCommandsChanged(Player.Commands availableCommands) {

		}

		@Override
		public void onCues(List<Cue> cues) {

		}

		@Override
		public void onDeviceInfoChanged(DeviceInfo deviceInfo) {

		}

		@Override
		public void onDeviceVolumeChanged(int volume, boolean muted) {

		}

		@Override
		public void onEvents(com.google.android.exoplayer2.Player player, Player.Events events) {

		}

		@Override
		public void onIsLoadingChanged(boolean isLoading) {

		}

		@Override
		public void onIsPlayingChanged(boolean isPlaying) {

		}

		@Override
		public void onMediaItemTransition(MediaItem mediaItem, int reason) {

		}

		@Override
		public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {

		}

		@Override
		public void onMetadata(Metadata metadata) {

		}

		@Override
		public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

		}

		@Override
		public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

		}

		@Override
		public void onPlaybackStateChanged(int playbackState) {

			// With playWhenReady true, STATE_READY counts as playing, and with it false,
			// STATE_READY counts as paused; BUFFERING and IDLE match none of the three, so the
			// controller is left unchanged.
			boolean isReady = exoPlayer != null && exoPlayer.getPlayWhenReady();
			boolean isPlaying = (playbackState == Player.STATE_READY) && isReady;
			boolean isEnded = playbackState == Player.STATE_ENDED;
			boolean isPaused = (playbackState == Player.STATE_READY) && !isReady;

			if (isPlaying) {
				if (controllerLayout != null) {
					controllerLayout.setPlaying(true);
				}
			} else {
				if (isPaused) {
					if (controllerLayout != null) {
						controllerLayout.setPlaying(false);
					}
				} else {
					if (isEnded) {
						if (controllerLayout != null) {
							// At the end, the audio is rewound to 0 and held, so the next resume
							// starts from the beginning; this happens only when a controller is
							// attached.
							exoPlayer.seekTo(0);
							exoPlayer.setPlayWhenReady(false);
							controllerLayout.setPlaying(false);
						}
					}
				}
			}
		}

		@Override
		public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

		}

		@Override
		public void onPlayerError(PlaybackException error) {

			// Only a BehindLiveWindowException gets any handling, and other errors are ignored.
			// The player is reset and prepared again with its item, at the live edge.
			if (error.getCause() instanceof BehindLiveWindowException) {
				if (exoPlayer != null) {
					// Stopping first resets the player, so prepare loads the item again.
					exoPlayer.stop();
					exoPlayer.setMediaItem(mediaItem);
					exoPlayer.prepare();
				} else {
					if (exoPlayer != null) {
						exoPlayer.setMediaItem(mediaItem);
						exoPlayer.prepare();
					}
				}
			}
		}

		@Override
		public void onPlayerErrorChanged(PlaybackException error) {

		}

		@Override
		public void onPlaylistMetadataChanged(MediaMetadata playlistMetadata) {

		}

		@Override
		public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {

		}

		@Override
		public void onRenderedFirstFrame() {

		}

		@Override
		public void onRepeatModeChanged(int repeatMode) {

		}

		@Override
		public void onSeekBackIncrementChanged(long seekBackIncrementMs) {

		}

		@Override
		public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {

		}

		@Override
		public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

		}

		@Override
		public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {

		}

		@Override
		public void onSurfaceSizeChanged(int width, int height) {

		}

		@Override
		public void onTimelineChanged(Timeline timeline, int reason) {

		}

		@Override
		public void onVideoSizeChanged(VideoSize videoSize) {

		}

		@Override
		public void onVolumeChanged(float volume) {

		}
	};

	private EventListener playListener = new EventListener() {
		@Override
		public void processEvent(Event event) {
			// A PLAY event that arrives while paused is still set is paused straight away;
			// otherwise the controller shows the playing state.
			if (paused) {
				pause();
			} else {
				if (controllerLayout != null) {
					controllerLayout.setPlaying(true);
				}
			}
		}
	}, pauseListener = new EventListener() {
		@Override
		public void processEvent(Event event) {
			// Registered for both PAUSE and STOP; it also hides the loading spinner.
			progressBar.setVisibility(View.GONE);
			if (controllerLayout != null) {
				controllerLayout.setPlaying(false);
			}
		}
	}, completedListener = new EventListener() {
		@Override
		public void processEvent(Event event) {

			if (controllerLayout != null) {
				controllerLayout.setPlaying(false);
			}
		}
	}, stillListener = new EventListener() {
		@Override
		public void processEvent(Event event) {
			// Blocks the default handling of SET_VIDEO_STILL and keeps later listeners from
			// receiving it.
			event.preventDefault();
			event.stopPropagation();
		}
	}, didPlayListener = new EventListener() {
		@Override
		public void processEvent(Event event) {
			progressBar.setVisibility(View.GONE);
		}
	}, videoEndedListener = new EventListener() {
		@Override
		public void processEvent(Event event) {
			// The second COMPLETED listener, after completedListener; it passes the end of the
			// video to the host.
			if (listener != null) {
				listener.onVideoEnded();
			}

		}
	};

	private OnClickListener fullScreenClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Picks exit or enter from the current flag; the flag itself changes only when the
			// host calls enterFullScreen or exitFullScreen.
			if (listener != null) {
				if (fullScreen) {
					listener.onExitFullScreen();
				} else {
					listener.onEnterFullScreen();
				}
			}
		}
	};

	public PlayerView(Context context) {
		this(context, null);
	}

	public PlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The layout must be inflated before bind, and bind must run before brightcoveVideoView is
		// used below.
		LayoutInflater.from(getContext()).inflate(layoutId, this);
		ButterKnife.bind(this);
		mediaController = new BrightcoveMediaController(brightcoveVideoView);
		// Controls stay hidden until enterFullScreen turns them on.
		mediaController.setShowControllerEnable(false);
		brightcoveVideoView.setMediaController(mediaController);

		eventEmitter = brightcoveVideoView.getEventEmitter();

		eventEmitter.on(EventType.PLAY, playListener);
		eventEmitter.on(EventType.PAUSE, pauseListener);
		eventEmitter.on(EventType.STOP, pauseListener);
		eventEmitter.on(EventType.COMPLETED, completedListener);
		eventEmitter.on(EventType.SET_VIDEO_STILL, stillListener);
		eventEmitter.on(EventType.DID_PLAY, didPlayListener);
		eventEmitter.on(EventType.COMPLETED, videoEndedListener);
	}

	/**
	 * There is only one slot, so a later call replaces the earlier listener.
	 */
	public void addFullScreenListener(Listener listener) {
		this.listener = listener;
		initFullScreen();
	}

	/**
	 * Steps back by the preference value and clamps at 0. For example, position 3000 minus a step
	 * of 10000 gives -7000, which becomes 0. In audio mode, exoPlayer must already exist.
	 */
	public void backward() {
		PreferenceHelper helper = new PreferenceHelper(getContext());
		int position;
		int seconds = helper.getForwardBackwardTime();

		if (videoMode) {
			position = brightcoveVideoView.getCurrentPosition() - seconds;
			if (position < 0) {
				position = 0;
			}
			brightcoveVideoView.seekTo(position);
		} else {
			long posMs = exoPlayer.getCurrentPosition() - seconds;
			if (posMs < 0) {
				posMs = 0;
			}
			exoPlayer.seekTo(posMs);
		}
	}

	/**
	 * Marks the audio as music with media usage.
	 */
	private AudioAttributes createAudioAttributes() {

		AudioAttributes.Builder audioAttributesBuilder = new AudioAttributes.Builder();
		audioAttributesBuilder.setContentType(C.CONTENT_TYPE_MUSIC);
		audioAttributesBuilder.setUsage(C.USAGE_MEDIA);

		return audioAttributesBuilder.build();
	}

	public void enterFullScreen() {
		fullScreen = true;
		mediaController.setShowControllerEnable(true);
	}

	public void exitFullScreen() {
		fullScreen = false;
		mediaController.setShowControllerEnable(false);
	}

	/**
	 * Steps forward by the preference value with no upper clamp, so the target can pass the end.
	 * In audio mode, exoPlayer must already exist.
	 */
	public void forward() {
		PreferenceHelper helper = new PreferenceHelper(getContext());
		int position;
		int seconds = helper.getForwardBackwardTime();

		if (videoMode) {
			position = brightcoveVideoView.getCurrentPosition() + seconds;
			brightcoveVideoView.seekTo(position);
		} else {
			long posMs = exoPlayer.getCurrentPosition() + seconds;
			exoPlayer.seekTo(posMs);
		}
	}

	private void initFullScreen() {

	}

	public boolean isFullScreen() {
		return fullScreen;
	}

	public void pause() {
		// Set first, so a PLAY event that comes later is paused again by playListener.
		paused = true;

		if (videoMode) {
			brightcoveVideoView.pause();
		} else {
			if (exoPlayer != null) {
				exoPlayer.setPlayWhenReady(false);
			}
		}
	}

	public void playMp3(String url) {
		mediaUrl = url;
		videoMode = false;
		paused = false;
		startAudioPlayback();
	}

	/**
	 * Audio songs go to ExoPlayer and other songs to the video view with ads. The VMAP category is
	 * rewritten, so "...&category=Video&x=1" becomes "...&category=Top-Listeler&x=1".
	 */
	public void playSong(Song song) {
		mediaUrl = song.getMedianovaURL();
		videoMode = song.isAudio() ? false : true;

		if (videoMode) {
			startVideoPlayback();
			String vmapURL = song.getVmapUrl().replace("&category=Video", "&category=Top-Listeler");
			setupGoogleIMA(vmapURL);
		} else {
			startAudioPlayback();
		}
	}

	public void playTv(TV tv) {
		mediaUrl = tv.getHlsUrl();
		videoMode = true;
		startVideoPlayback();

		// Mutates the TV's ad settings: target "a" with section "b" becomes "a,b". TvPlayerActivity
		// hands in a fresh copy on each visit, so the section is appended once per copy.
		String target = tv.getAdSettings().getTarget() + ",";
		target += tv.getAdSettings().getSection();
		tv.getAdSettings().setTarget(target);

		setupGoogleIMA(tv.getVmapUrl());
	}

	public void playVideo(com.ixbelio.android.kral.model.entity.Video video) {
		// The template's {video_id} placeholder is replaced with the video's id to build the
		// stream URL.
		mediaUrl = ProjectSettings.API_RECENT_VIDEO_URL;
		mediaUrl = mediaUrl.replace("{video_id}", video.getVideoId());
		videoMode = true;
		paused = false;
		startVideoPlayback();
		String vmapURL = video.getVmapUrl().replace("&category=Video", "&category=Programlar");
		L.d("VMAP URL", vmapURL);
		setupGoogleIMA(vmapURL);
	}

	public void release() {
		// Stops whichever engine videoMode selects, then releases the audio player if one exists.
		stop();
		if (exoPlayer != null) {
			exoPlayer.release();
		}
	}

	public void resume() {
		// Shows this view and the video view again before restarting the selected engine; in audio
		// mode, exoPlayer must already exist.
		paused = false;
		brightcoveVideoView.setVisibility(View.VISIBLE);
		setVisibility(View.VISIBLE);
		if (videoMode) {
			brightcoveVideoView.start();
		} else {
			exoPlayer.setPlayWhenReady(true);
		}
	}

	public void setArtwork(Bitmap artwork) {
		ivArtwork.setImageBitmap(artwork);
	}

	public void setPlayerControllerLayout(PlayerControllerLayout controllerLayout) {
		this.controllerLayout = controllerLayout;
	}

	/**
	 * The adsRequestForVideo and adCompleted listeners are added to the shared emitter once per
	 * view, with the IMA component, and ask for the VMAP URL of the latest call.
	 */
	private void setupGoogleIMA(final String vmap) {

		final ImaSdkFactory sdkFactory = ImaSdkFactory.getInstance();
		vmapUrl = vmap;

		if (imaComponent == null) {
			eventEmitter.on("adsRequestForVideo", new EventListener() {
				@Override
				public void processEvent(Event event) {
					// Answers the IMA component's request with a single ad request for the current
					// VMAP URL; respond hands the filled event back to the emitter.
					AdsRequest request = sdkFactory.createAdsRequest();
					request.setAdTagUrl(vmapUrl);
					ArrayList<AdsRequest> requests = new ArrayList<>(1);
					requests.add(request);
					event.properties.put("adsRequests", requests);
					eventEmitter.respond(event);
				}
			});

			// After each ad ends, a new media controller is installed on the video view.
			eventEmitter.on("adCompleted", event -> setupMediaController(event));

			// With ad rules on, the VMAP response decides where the ad breaks are placed.
			imaComponent = new GoogleIMAComponent.Builder(brightcoveVideoView, eventEmitter)
					.setUseAdRules(true)
					.build();
		}
	}

	private void setupMediaController(Event event) {
		// Uses the same setup as the constructor, so the controls are hidden again until
		// enterFullScreen is called.
		mediaController = new BrightcoveMediaController(brightcoveVideoView);
		mediaController.setShowControllerEnable(false);
		brightcoveVideoView.setMediaController(mediaController);
	}

	/**
	 * videoMode is set false before stop(), so stop() resets the current ExoPlayer; the hidden
	 * video is stopped as well. The previous player is released, as a new one is built on every
	 * call.
	 */
	private void startAudioPlayback() {
		brightcoveVideoView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		ivArtwork.setVisibility(View.VISIBLE);
		videoMode = false;
		stop();
		brightcoveVideoView.stopPlayback();
		if (exoPlayer != null) {
			exoPlayer.release();
		}
		// The true flag lets ExoPlayer manage audio focus with these attributes.
		exoPlayer = new SimpleExoPlayer
				.Builder(getContext())
				.setAudioAttributes(createAudioAttributes(), true)
				.build();
		// The item is stored in the field so that error recovery can prepare it again.
		mediaItem = MediaItem.fromUri(Uri.parse(mediaUrl));
		// Set before prepare, so playback starts as soon as the player is ready.
		exoPlayer.setPlayWhenReady(true);
		// Each new player gets the shared listener, because the previous player was released along
		// with its listener.
		exoPlayer.addListener(playerListener);
		exoPlayer.setMediaItem(mediaItem);
		exoPlayer.prepare();
	}

	private void startVideoPlayback() {
		// The queue is cleared before adding, so only the new HLS video plays, and audio that was
		// playing stops.
		if (exoPlayer != null) {
			exoPlayer.stop();
		}
		paused = false;
		brightcoveVideoView.setVisibility(View.VISIBLE);
		ivArtwork.setVisibility(View.GONE);
		videoMode = true;
		Video video = Video.createVideo(mediaUrl, DeliveryType.HLS);
		// Stopping and clearing before add leaves the video view with just one item.
		brightcoveVideoView.stopPlayback();
		brightcoveVideoView.clear();
		brightcoveVideoView.add(video);
		brightcoveVideoView.start();
	}

	/**
	 * Marks the view paused and stops whichever engine videoMode selects. Clearing the media items
	 * also resets ExoPlayer's position.
	 */
	public void stop() {
		paused = true;
		if (videoMode) {
			brightcoveVideoView.stopPlayback();
			brightcoveVideoView.clear();
		} else {
			if (exoPlayer != null) {
				exoPlayer.stop();
				exoPlayer.clearMediaItems();
			}
		}
	}
}
