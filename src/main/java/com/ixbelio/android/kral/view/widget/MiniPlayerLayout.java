/*
 * A bottom mini-player bar that shows the current station name, artist, song and cover, with
 * play/pause and close buttons that call RadioPlayer. While its window is visible it listens for
 * three broadcasts, and each one re-reads the matching static state from RadioPlayer or
 * RadioPlayerService and refreshes only its own views. The bar slides in while the player is
 * playing or paused and slides out for any other state. Taps on the bar body go to a Listener set
 * by the host.
 */
package com.ixbelio.android.kral.view.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.PlayerState;
import com.ixbelio.android.kral.controller.base.BaseActivity;
import com.ixbelio.android.kral.model.entity.Radio;
import com.ixbelio.android.kral.model.entity.RadioCurrentSong;
import com.ixbelio.android.kral.service.RadioPlayerService;

public class MiniPlayerLayout extends FrameLayout implements View.OnClickListener {

    @BindView(R.id.llRoot)
    LinearLayout llRoot;

    @BindView(R.id.ivCover)
    NetworkImageView ivCover;

    @BindView(R.id.tvRadio)
    TextView tvRadio;

    @BindView(R.id.tvArtist)
    TextView tvArtist;

    @BindView(R.id.tvSong)
    TextView tvSong;

    @BindView(R.id.ibPausePlay)
    ImageButton ibPausePlay;

    @BindView(R.id.ibClose)
    ImageButton ibClose;

    private BaseActivity activity;

    private Radio radio;

    private RadioCurrentSong currentSong;

    private Listener listener;

    /**
     * Last state read in updatePlayerState; onClick uses it to choose pause or resume, so a tap on
     * the play/pause button before the first update does nothing.
     */
    private PlayerState playerState;

    /**
     * Tracks the slide state so show() animates only on a hidden-to-shown change; hide() clears it
     * at once, before its animation ends.
     */
    private boolean visible;

    /**
     * Set only while the receiver holds registrations, so a GONE window unregisters once and never
     * unregisters a receiver that was not registered.
     */
    private boolean receiverRegistered;

    private NetworkImageView.Callback coverCallback = new NetworkImageView.Callback() {

        @Override
        public void onImageLoad() {

        }

        @Override
        public void onImageLoadError() {
            // Album art failed to load, so the cover falls back to the station logo, when a station
            // is known. A logo that fails itself is not loaded again.
            if (radio != null && !radio.getLogoUrl().equals(ivCover.getUrl())) {
                ivCover.setImageUrl(radio.getLogoUrl());
            }
        }
    };

    private BroadcastReceiver playerReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(RadioPlayer.ACTION_PLAYER_STATE_CHANGE)) {
                updatePlayerState();
            } else if (action.equals(RadioPlayerService.ACTION_RADIO_CHANGE)) {
                updateRadio();
            } else if (action.equals(RadioPlayerService.ACTION_RADIO_CURRENT_SONG_CHANGE)) {
                updateCurrentSong();
            }
        }
    };

    public MiniPlayerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_mini_player, this);
        ButterKnife.bind(this);

        // The view must be inflated with a BaseActivity context; any other context makes this cast
        // throw ClassCastException.
        activity = (BaseActivity) context;

        llRoot.setOnClickListener(this);
        ibPausePlay.setOnClickListener(this);
        ibClose.setOnClickListener(this);
        ivCover.setCallback(coverCallback);
    }

    private void updatePlayerState() {
        PlayerState state = RadioPlayer.getPlayerState();

        // Any state other than PLAYING or PAUSED slides the bar out with animation.
        if (state == PlayerState.PLAYING || state == PlayerState.PAUSED) {
            show();
        } else {
            hide(true);
        }

        // Stored after show or hide so the next tap on play/pause acts on this state.
        playerState = state;

        // The icon shows the action a tap would take: play while paused, pause while playing.
        // Other states leave the previous icon.
        if (state == PlayerState.PAUSED) {
            ibPausePlay.setImageResource(R.drawable.ic_mini_player_play);
        } else if (state == PlayerState.PLAYING) {
            ibPausePlay.setImageResource(R.drawable.ic_mini_player_pause);
        }
    }

    private void updateRadio() {
        radio = RadioPlayerService.getRadio();

        if (radio != null) {
            tvRadio.setText(radio.getName());

            // Album art takes priority over the logo, so a station change sets the logo only when
            // no song is known. A null station leaves the old name shown.
            if (currentSong == null) {
                ivCover.setImageUrl(radio.getLogoUrl());
            }
        }
    }

    private void updateCurrentSong() {
        currentSong = RadioPlayerService.getRadioCurrentSong();

        // With no song, both song texts are cleared and the cover falls back to the station logo.
        if (currentSong == null) {
            tvArtist.setText("");
            tvSong.setText("");

            if (radio != null) {
                ivCover.setImageUrl(radio.getLogoUrl());
            }
        } else {
            String photo = currentSong.getAlbumPhoto();

            // A song with a null or empty album photo also shows the station logo instead.
            if (TextUtils.isEmpty(photo)) {
                if (radio != null) {
                    ivCover.setImageUrl(radio.getLogoUrl());
                }
            } else {
                ivCover.setImageUrl(photo);
            }

            tvArtist.setText(currentSong.getArtistName());
            tvSong.setText(currentSong.getSongName());
        }
    }

    @Override
    public void onClick(View view) {
        if (ibClose == view) {
            RadioPlayer.stop(getContext());
        } else if (ibPausePlay == view) {
            // Any other state, or no state read yet, ignores the tap.
            if (playerState == PlayerState.PLAYING) {
                RadioPlayer.pause(getContext());
            } else if (playerState == PlayerState.PAUSED) {
                RadioPlayer.resume(getContext());
            }
        } else if (llRoot == view) {
            if (listener != null) {
                listener.onMiniPlayerClick();
            }
        }
    }

    public void hide(boolean animated) {
        // 250 ms matches the slide-in duration in show(). With 0 the animation still runs and its
        // end action still sets GONE.
        int duration = animated ? 250 : 0;

        // Slides 200 px down, then hideView removes the bar from layout when the animation ends.
        this.animate()
                .translationY(200)
                .setDuration(duration)
                .withEndAction(this::hideView)
                .start();

        visible = false;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // State is read first so the bar reflects changes broadcast while it was not visible, then
        // the receiver is registered for later changes.
        if (visibility == VISIBLE) {
            updateRadio();
            updateCurrentSong();
            // Called last so show or hide runs after the station and song views are filled.
            updatePlayerState();

            getContext().registerReceiver(playerReceiver, new IntentFilter(RadioPlayer.ACTION_PLAYER_STATE_CHANGE));
            getContext().registerReceiver(playerReceiver, new IntentFilter(RadioPlayerService.ACTION_RADIO_CHANGE));
            getContext().registerReceiver(playerReceiver, new IntentFilter(RadioPlayerService.ACTION_RADIO_CURRENT_SONG_CHANGE));
            receiverRegistered = true;
        } else if (visibility == GONE && receiverRegistered) {
            // One unregister removes all three filter registrations of this receiver. A window that
            // was never visible registered nothing.
            getContext().unregisterReceiver(playerReceiver);
            receiverRegistered = false;
        }
    }

    public void show() {
        if (!visible) {
            visible = true;

            // Starts 200 px below its place, matching hide(), then slides up to 0 over 250 ms.
            setTranslationY(200);
            setVisibility(VISIBLE);
            animate().translationY(0).setDuration(250).start();
        }
    }

    private void hideView() {
        setVisibility(GONE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host to react to taps on the bar body, outside the two buttons.
     */
    public interface Listener {

        void onMiniPlayerClick();
    }
}
