/*
 * Maps AdPlayer's calls onto a single ExoPlayer. load sets one media item and prepares it, play
 * and pause switch playWhenReady, and stop ends the player for good. The released flag keeps stop
 * from releasing twice. It also makes getPlayerState report STOPPED after release, whatever the
 * player's own state reads.
 */
package com.ixbelio.android.kral.view.widget;

import android.content.Context;

import com.ixbelio.android.kral.constant.PlayerState;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.obleno.common.AdPlayer;

/**
 * The AdPlayer through which RadioPlayer's stream manager plays a radio stream: one ExoPlayer,
 * made with the instance, which the playback notification and media session also drive. Times
 * are in milliseconds, as the readers of RadioPlayer's position broadcast take them. stop()
 * releases the player, so an instance plays no more after it.
 */
public class ExternalAdPlayer implements AdPlayer {

    private final SimpleExoPlayer player;
    private boolean released = false;

    public ExternalAdPlayer(Context context) {
        player = new SimpleExoPlayer.Builder(context).build();
    }

    public SimpleExoPlayer getPlayer() {
        // Handed out so other components can attach to the same player; it is usable only until
        // stop.
        return player;
    }

    @Override
    public void load(String url) {
        // setMediaItem replaces any earlier item, so a second load switches streams. prepare
        // starts loading, and sound begins only once play is called.
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
    }

    @Override
    public void play() {
        player.play();
    }

    public void pause() {
        player.pause();
    }

    /**
     * Both the stream manager and RadioPlayer.destroy call this; the player is released once.
     */
    @Override
    public void stop() {
        if (!released) {
            released = true;
            player.stop();
            player.release();
        }
    }

    public PlayerState getPlayerState() {
        int state = player.getPlaybackState();
        // IDLE and ENDED both read as STOPPED. With READY or BUFFERING, a true playWhenReady gives
        // PLAYING even while still buffering.
        if (released || state == Player.STATE_IDLE || state == Player.STATE_ENDED) {
            return PlayerState.STOPPED;
        }
        return player.getPlayWhenReady() ? PlayerState.PLAYING : PlayerState.PAUSED;
    }

    public double getCurrentTime() {
        // The long millisecond position is widened to double without any change of unit.
        return player.getCurrentPosition();
    }

    /**
     * Null while the stream's length is unknown, as for a live stream without a DVR window.
     */
    public Double getDuration() {
        long duration = player.getDuration();
        // A three-minute stream gives 180000.0, with the long simply widened.
        return duration == C.TIME_UNSET ? null : (double) duration;
    }
}
