/*
 * Wraps ExoPlayer's notification manager, so the service only hands it a player or takes the
 * player away. Title, text, icon and tap action come from a media controller on the same session
 * token. They therefore follow whatever metadata the session currently publishes, not the player's
 * own media item. Showing and hiding both go through setPlayer: a player attaches the notification
 * to that player's state, and null detaches it.
 */
package com.ixbelio.android.kral.service

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat

import com.ixbelio.android.kral.R
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager

/**
 * KralMediaService's playback notification: ExoPlayer's PlayerNotificationManager on a channel of
 * its own, showing what the media session's metadata names. Hiding it cancels the notification,
 * which the listener hears as onNotificationCancelled.
 */
class UampNotificationManager(
    context: Context,
    sessionToken: MediaSessionCompat.Token,
    notificationListener: PlayerNotificationManager.NotificationListener
) {

    /**
     * Built from the token alone, so reading metadata needs no reference to the session object
     * itself.
     */
    private val mediaController = MediaControllerCompat(context, sessionToken)

    private val notificationManager =
        PlayerNotificationManager.Builder(context, NOTIFICATION_ID, CHANNEL_ID)
            .setChannelNameResourceId(R.string.media_notification_channel_name)
            .setMediaDescriptionAdapter(DescriptionAdapter())
            .setNotificationListener(notificationListener)
            .build()
            .apply { setMediaSessionToken(sessionToken) }

    fun showNotificationForPlayer(player: Player) {
        notificationManager.setPlayer(player)
    }

    fun hideNotification() {
        notificationManager.setPlayer(null)
    }

    private inner class DescriptionAdapter : PlayerNotificationManager.MediaDescriptionAdapter {

        override fun getCurrentContentTitle(player: Player): CharSequence =
            mediaController.metadata?.description?.title ?: ""

        override fun getCurrentContentText(player: Player): CharSequence? =
            mediaController.metadata?.description?.subtitle

        override fun getCurrentLargeIcon(
            player: Player, callback: PlayerNotificationManager.BitmapCallback
        ): Bitmap? = mediaController.metadata?.description?.iconBitmap

        override fun createCurrentContentIntent(player: Player): PendingIntent? =
            mediaController.sessionActivity
    }

    companion object {
        // RadioNotificationManager posts id 1; this service's notification keeps apart from it.
        private const val NOTIFICATION_ID = 2
        /**
         * The channel itself is created by the builder under the name resource given above.
         */
        private const val CHANNEL_ID = "com.ixbelio.android.kral.notificationchannel.media"
    }
}
