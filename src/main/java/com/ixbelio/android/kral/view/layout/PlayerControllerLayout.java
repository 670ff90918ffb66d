/*
 * Provides a row of player buttons and a live label, and turns taps into Callback calls. Button
 * state lives in the favorite and playing flags; setFavorite and setPlaying keep each flag in step
 * with its icon. The owner must call setCallback before any tap. It must also call setPlaying
 * whenever playback changes, since a play/pause tap does not change that flag itself. While the
 * view is attached to a window, it listens for position broadcasts and shows the live label when
 * playback is close to the end.
 */
package com.ixbelio.android.kral.view.layout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.view.widget.RadioPlayer;

public class PlayerControllerLayout extends LinearLayout implements View.OnClickListener {

    private Callback callback;

    /**
     * Receives position broadcasts and only updates the live label. Both extras are in
     * milliseconds, as the 30 * 1000 threshold implies.
     */
    private BroadcastReceiver positionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            long currentPosition = intent.getLongExtra(RadioPlayer.EXTRA_CURRENT_POSITION, 0);
            long totalDuration = intent.getLongExtra(RadioPlayer.EXTRA_TOTAL_DURATION, 0);
            // Live means fewer than 30000 ms remain. With a total of 600000 and a position of
            // 580000, 20000 remain, so the label shows. Missing extras default to 0, which also
            // counts as live.
            boolean live = (totalDuration - currentPosition) < 30 * 1000;
            setLiveTextVisible(live);

        }

    };

    /**
     * Decides both the icon and which callback a tap sends. It changes only through setFavorite.
     */
    private boolean favorite;

    /**
     * Set from outside through setPlaying and read on tap to choose pause or play.
     */
    private boolean playing;

    @BindView(R.id.tvLive)
    TextView tvLive;

    @BindView(R.id.ibBackward)
    ImageButton ibBackward;

    @BindView(R.id.ibForward)
    ImageButton ibForward;

    @BindView(R.id.ibPlayPause)
    ImageButton ibPlayPause;

    @BindView(R.id.ibShare)
    ImageButton ibShare;

    @BindView(R.id.ibOptions)
    ImageButton ibOptions;

    @BindView(R.id.ibFavorite)
    ImageButton ibFavorite;

    public PlayerControllerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_player_controller, this);
        // The click wiring below needs the bound fields, so binding must come first.
        ButterKnife.bind(this);

        ibBackward.setOnClickListener(this);
        ibForward.setOnClickListener(this);
        ibPlayPause.setOnClickListener(this);
        ibOptions.setOnClickListener(this);
        ibFavorite.setOnClickListener(this);
        ibShare.setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Paired with the unregister call in onDetachedFromWindow, so the receiver is active only
        // while the view is attached. The pair must stay balanced, because unregistering a
        // receiver that is not registered throws.
        getContext().registerReceiver(positionReceiver, new IntentFilter(RadioPlayer.ACTION_POSITION_CHANGED));
    }

    @Override
    public void onClick(View v) {
        if (v == ibBackward) {
            callback.onBackwardButtonClick();
        }
        else if (v == ibForward) {
            callback.onForwardButtonClick();
        }
        else if (v == ibPlayPause) {
            // The callback is chosen from the current flag. The icon changes only when the owner
            // calls setPlaying.
            if (playing) {
                callback.onPauseButtonClick();
            }
            else {
                callback.onPlayButtonClick();
            }
        }
        else if (v == ibShare) {
            callback.onShareButtonClick();
        }
        else if (v == ibOptions) {
            callback.onOptionsButtonClick();
        }
        else if (v == ibFavorite) {
            // Reports the action that matches the state before the tap, then flips the state and
            // icon at once, without waiting for the callback's outcome.
            if (favorite) {
                callback.onRemoveFromFavoriteButtonClick();
            }
            else {
                callback.onAddToFavoriteButtonClick();
            }
            setFavorite(!favorite);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        getContext().unregisterReceiver(positionReceiver);
    }

    /**
     * Both the click path and outside callers go through here, so the flag and the icon cannot
     * drift apart.
     */
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
        ibFavorite.setImageResource(favorite ? R.drawable.ic_player_controller_favorite_checked_button : R.drawable.ic_player_controller_favorite_unchecked_button);
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        ibPlayPause.setImageResource(playing ? R.drawable.ic_player_controller_pause_button : R.drawable.ic_player_controller_play_button);
    }

    /**
     * The visibility setters use GONE, so hidden controls free their space in the row.
     */
    public void setBackwardVisible(boolean visible) {
        ibBackward.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setFavoriteVisible(boolean visible) {
        ibFavorite.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setForwardVisible(boolean visible) {
        ibForward.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLiveTextVisible(boolean visible) {
        tvLive.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOptionsVisible(boolean visible) {
        ibOptions.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setShareVisible(boolean visible) {
        ibShare.setVisibility(visible ? VISIBLE : GONE);
    }

    public interface Callback {

        void onAddToFavoriteButtonClick();

        void onBackwardButtonClick();

        void onForwardButtonClick();

        void onOptionsButtonClick();

        void onPauseButtonClick();

        void onPlayButtonClick();

        void onRemoveFromFavoriteButtonClick();

        void onShareButtonClick();

    }

}
