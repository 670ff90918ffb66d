/*
 * Plays one Song passed in through the launching Intent, in either audio mode (the player shows
 * the song's artwork) or video mode (device rotation switches the player in and out of full
 * screen). assignObjects reads the song, prepareUI and setListeners wire PlayerView to
 * PlayerControllerLayout and this activity, and onLayoutReady shows a banner ad, then either
 * starts playback at once or shows an interstitial and starts playback from adListener when it
 * closes or fails. Full-screen state is kept in PlayerView and mirrored here by toggling the
 * toolbar, rating row, player height, requested orientation and window flags. orientationState
 * holds the last rotation bucket so sensor events only act when the bucket changes.
 */
package com.ixbelio.android.kral.controller.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.Const;
import com.ixbelio.android.kral.controller.base.BaseActivity;
import com.ixbelio.android.kral.controller.base.BaseUtilityActivity;
import com.ixbelio.android.kral.helper.AdHelper;
import com.ixbelio.android.kral.model.entity.AdSettings;
import com.ixbelio.android.kral.model.entity.Song;
import com.ixbelio.android.kral.utility.UiUtil;
import com.ixbelio.android.kral.view.layout.PlayerControllerLayout;
import com.ixbelio.android.kral.view.layout.TopSongListItemLayout;
import com.ixbelio.android.kral.view.widget.PlayerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class SongPlayerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Key under which startForPlaylist stores the Song and assignObjects reads it back, so both
     * must use this same constant.
     */
    private static final String EXTRA_SONG = BaseUtilityActivity.getNewExtraId();

    @BindView(R.id.flPlayer)
    FrameLayout flPlayer;
    @BindView(R.id.playerView)
    PlayerView playerView;
    @BindView(R.id.playerControllerLayout)
    PlayerControllerLayout playerControllerLayout;
    @BindView(R.id.songRatingLayout)
    TopSongListItemLayout songRatingLayout;
    @BindView(R.id.ibBack)
    ImageButton ibBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.flAdContainer)
    FrameLayout flAdContainer;

    private Song song;
    private OrientationEventListener orientationListener;
    /**
     * Last rotation bucket seen by handleOrientation; starts as portrait to match the
     * non-full-screen layout.
     */
    private int orientationState = Const.ORIENTATION_PORTRAIT;
    /**
     * True when the song is audio: artwork is loaded and no orientation listener is registered, so
     * audio never rotates into full screen.
     */
    private boolean audio;

    /**
     * Only the two landscape buckets enter full screen and only portrait leaves it;
     * portrait-reverse changes nothing, so turning a landscape device upside down keeps full
     * screen on.
     */
    private void applyOrientation(int orientationState) {
        if (orientationState == Const.ORIENTATION_LANDSCAPE || orientationState == Const.ORIENTATION_LANDSCAPE_REVERSE) {
            if (!playerView.isFullScreen()) {
                enterFullScreen();
            }
        } else if (orientationState == Const.ORIENTATION_PORTRAIT) {
            if (playerView.isFullScreen()) {
                exitFullScreen();
            }
        }
    }

    /**
     * Held in a field because Picasso keeps only a weak reference to a Target; a local one could
     * be collected before the bitmap arrives.
     */
    private Target artworkTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            playerView.setArtwork(bitmap);
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            // Intentionally left blank
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            // Intentionally left blank
        }
    };

    /**
     * Songs with a null or empty image URL keep whatever artwork PlayerView already shows.
     */
    private void loadArtwork(Song song) {
        String imageUrl = song.getImage();
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.get().load(imageUrl).into(artworkTarget);
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void enterFullScreen() {
        toolbar.setVisibility(View.GONE);
        songRatingLayout.setVisibility(View.GONE);
        playerView.enterFullScreen();
        // The player frame is assumed to sit in a LinearLayout; the cast fails otherwise.
        LinearLayout.LayoutParams playerParams = (LinearLayout.LayoutParams) flPlayer.getLayoutParams();
        playerParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Locks to sensor landscape so the user can still flip between the two landscape sides
        // while full screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void exitFullScreen() {
        toolbar.setVisibility(View.VISIBLE);
        songRatingLayout.setVisibility(View.VISIBLE);
        playerView.exitFullScreen();
        LinearLayout.LayoutParams playerParams = (LinearLayout.LayoutParams) flPlayer.getLayoutParams();
        // Restores the fixed 300dp player height used outside full screen.
        playerParams.height = UiUtil.dpToPx(context, 300);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Maps a sensor angle to a bucket: 0–45 and above 315 are portrait, 46–135 landscape-reverse,
     * 136–225 portrait-reverse, 226–315 landscape. For example 100 gives landscape-reverse and 320
     * gives portrait.
     */
    private void handleOrientation(int orientation) {
        // OrientationEventListener reports -1 when the device lies flat and no angle can be read.
        if (orientation < 0) {
            // Invalid state
            return;
        }
        int newOrientationState = Const.ORIENTATION_PORTRAIT;
        if (orientation > 45) {
            if (orientation <= 135) {
                // 2nd quarter
                newOrientationState = Const.ORIENTATION_LANDSCAPE_REVERSE;
            } else if (orientation <= 225) {
                // 3rd quarter
                newOrientationState = Const.ORIENTATION_PORTRAIT_REVERSE;
            } else if (orientation <= 315) {
                // 4th quarter
                newOrientationState = Const.ORIENTATION_LANDSCAPE;
            }
        }
        // Acting only on a bucket change stops every small sensor event inside one quarter from
        // re-running the full-screen switch.
        if (newOrientationState != orientationState) {
            applyOrientation(newOrientationState);
            orientationState = newOrientationState;
        }
    }

    private void proceedToPlayback() {
        startPlayer();
    }

    /**
     * Needs song to be set by assignObjects first.
     */
    private void startPlayer() {
        playerView.playSong(song);
        if (audio) {
            loadArtwork(song);
        }
    }

    public static void startForPlaylist(Activity activity, Song song) {
        Intent intent = new Intent(activity, SongPlayerActivity.class);
        intent.putExtra(EXTRA_SONG, song);
        activity.startActivity(intent);
    }

    @Override
    public void assignObjects() {
        // Expects the Song extra to be present; a missing extra makes the next line throw.
        song = (Song) getIntent().getSerializableExtra(EXTRA_SONG);
        audio = song.isAudio();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_song_player;
    }

    @Override
    public void prepareUI() {
        tvTitle.setText(song.getListName());
        // The 0 and false arguments are passed to TopSongListItemLayout unchanged.
        songRatingLayout.fillContent(song, 0, false);
        playerControllerLayout.setFavoriteVisible(false);
        playerControllerLayout.setShareVisible(false);
        playerControllerLayout.setOptionsVisible(false);
        playerControllerLayout.setLiveTextVisible(false);
        // Shows the pause state up front because playback begins by itself once any interstitial
        // is done.
        playerControllerLayout.setPlaying(true);
        playerView.setPlayerControllerLayout(playerControllerLayout);
    }

    @Override
    public void setListeners() {
        ibBack.setOnClickListener(this);
        playerView.addFullScreenListener(fullScreenListener);
        playerControllerLayout.setCallback(controllerCallback);
    }

    @Override
    public void onDestroyed() {
        // Releases the player first, then stops sensor callbacks so handleOrientation cannot touch
        // views of a destroyed activity.
        super.onDestroyed();
        playerView.release();
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    @Override
    public void onPaused() {
        super.onPaused();
        // Pauses playback and stops rotation handling while the activity is in the background.
        playerView.pause();
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    @Override
    public void onResumed() {
        super.onResumed();
        // A new listener is created on every resume and the one from the last pause, already
        // disabled, is dropped.
        if (!audio) {
            orientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
                @Override
                public void onOrientationChanged(int orientation) {
                    handleOrientation(orientation);
                }
            };
            orientationListener.enable();
        }
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
        AdSettings adSettings = song.getAdSettings();
        // Appends the old section to the target before the section is overwritten, so target "a"
        // and section "b" become target "a,b". This mutates the AdSettings object returned by the
        // song.
        String target = adSettings.getTarget() + ",";
        target += adSettings.getSection();
        adSettings.setSection("Genel");
        adSettings.setCategory("Top-Listeler");
        adSettings.setTarget(target);

        AdHelper.showBannerAd(context, adSettings, flAdContainer, 1);
        // Playback waits for the interstitial: proceedToPlayback then runs only from adListener
        // when the ad closes or fails to load.
        if (AdHelper.isInterstitialAdAvailable()) {
            AdHelper.showFullScreenAd(adListener);
        } else {
            proceedToPlayback();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen and only closes the activity when the player is already in
        // its normal layout.
        if (playerView.isFullScreen()) {
            exitFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (ibBack == v) {
            onBackPressed();
        }
    }

    /**
     * Keeps this activity's chrome in step when PlayerView itself switches full screen.
     */
    private PlayerView.Listener fullScreenListener = new PlayerView.Listener() {
        @Override
        public void onEnterFullScreen() {
            enterFullScreen();
        }

        @Override
        public void onExitFullScreen() {
            exitFullScreen();
        }

        @Override
        public void onVideoEnded() {
            // Intentionally left blank
        }
    };

    private PlayerControllerLayout.Callback controllerCallback = new PlayerControllerLayout.Callback() {
        @Override
        public void onAddToFavoriteButtonClick() {
            // Intentionally left blank
        }

        @Override
        public void onRemoveFromFavoriteButtonClick() {
            // Intentionally left blank
        }

        @Override
        public void onBackwardButtonClick() {
            playerView.backward();
        }

        @Override
        public void onPauseButtonClick() {
            // Updates the controller after each pause or resume so its button matches the player
            // state.
            playerView.pause();
            playerControllerLayout.setPlaying(false);
        }

        @Override
        public void onPlayButtonClick() {
            playerView.resume();
            playerControllerLayout.setPlaying(true);
        }

        @Override
        public void onForwardButtonClick() {
            playerView.forward();
        }

        @Override
        public void onShareButtonClick() {
            // Intentionally left blank
        }

        @Override
        public void onOptionsButtonClick() {
            // Intentionally left blank
        }
    };

    /**
     * Both outcomes of the interstitial lead to playback, so a failed ad never leaves the song
     * unplayed.
     */
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            proceedToPlayback();
        }

        @Override
        public void onAdClosed() {
            proceedToPlayback();
        }
    };
}
