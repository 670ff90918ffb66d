/*
 * Builds and shows the media-style playback notification for RadioPlayerService, using ExoPlayer's
 * PlayerNotificationManager together with a MediaSession. show() runs setupNotification, which
 * builds the tap intent, creates the channel on Android O and later, and then wires a
 * PlayerNotificationManager and a MediaSessionConnector to the service's ExoPlayer. Title, text
 * and artwork are not stored here; the adapters read them from RadioPlayerService's static getters
 * each time the notification or session refreshes, so they follow the current radio and song. A
 * listener moves the service in and out of the foreground as the notification's ongoing state
 * changes, and stops the service when the notification is cancelled.
 */
package com.ixbelio.android.kral.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.controller.activity.MainActivity;
import com.ixbelio.android.kral.model.entity.Radio;
import com.ixbelio.android.kral.model.entity.RadioCurrentSong;
import com.ixbelio.android.kral.service.RadioPlayerService;
import com.ixbelio.android.kral.view.widget.RadioPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;

public class RadioNotificationManager {

    public static final String ACTION_RADIO_DELETE = "RadioNotificationManager.ACTION_RADIO_DELETE";

    /**
     * Built once in the constructor; each fires a service intent carrying the matching
     * notification action.
     */
    private NotificationCompat.Action pauseAction;

    private NotificationCompat.Action resumeAction;

    private Context context;

    /**
     * Serves as the Context and as the service whose foreground state the notification listener
     * changes.
     */
    private RadioPlayerService service;

    private androidx.media.app.NotificationCompat.MediaStyle mediaStyle;

    private PlayerNotificationManager.MediaDescriptionAdapter descriptionAdapter = null;

    private NotificationManager notificationManager;

    /**
     * Links the media session to the ExoPlayer; null until show() has run.
     */
    private MediaSessionConnector sessionConnector = null;

    public RadioNotificationManager(RadioPlayerService service) {
        this.context = service;
        this.service = service;
        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        createMediaStyle();
        createActions();
    }

    /**
     * The channel id must match the one given to PlayerNotificationManager.Builder, or the
     * notification would be posted to a channel that does not exist on O and later.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createChannel() {

        String name = context.getString(R.string.app_name);
        NotificationChannel mChannel = new NotificationChannel(
                "com.alberun.chadio.notificationchannel.radio",
                name,
                NotificationManager.IMPORTANCE_HIGH);

        // High importance but no sound, lights or vibration, so frequent metadata refreshes do not
        // alert the user each time.
        mChannel.setSound(null, null);
        mChannel.enableLights(false);
        mChannel.enableVibration(false);

        notificationManager.createNotificationChannel(mChannel);
    }

    /**
     * Empty while no radio is set, as after the service stops, since the session's queue takes no
     * null. Album art is the current song's bitmap, falling back to the radio logo. Title and
     * subtitle extras are set only when an artist is known.
     */
    private MediaDescriptionCompat buildMediaDescription() {

        final Radio radio = RadioPlayerService.getRadio();
        if (radio == null) return new MediaDescriptionCompat.Builder().build();

        Bundle descriptionExtras = new Bundle();

        Bitmap albumArtBitmap;

        Bitmap currentSongBitmap = RadioPlayerService.getCurrentSongBitmap();

        // The song's cover art is preferred, with the radio logo as the fallback, matching the
        // notification's large icon.
        if (currentSongBitmap != null) {
            albumArtBitmap = currentSongBitmap;
        } else {
            albumArtBitmap = RadioPlayerService.getRadioLogoBitmap();
        }

        descriptionExtras.putParcelable(MediaMetadata.METADATA_KEY_ALBUM_ART, albumArtBitmap);
        descriptionExtras.putParcelable(MediaMetadata.METADATA_KEY_DISPLAY_ICON, albumArtBitmap);

        if (radio.getCurrentArtist() != null) {
            descriptionExtras.putString(MediaMetadata.METADATA_KEY_DISPLAY_TITLE, radio.getCurrentArtist());
            descriptionExtras.putString(MediaMetadata.METADATA_KEY_DISPLAY_SUBTITLE, radio.getCurrentSong());
        }

        // The media id is a fixed string, because the queue describes only the single live radio.
        return new MediaDescriptionCompat.Builder()
                .setMediaId("com.alberun.chadio.notificationchannel.radio")
                .setIconBitmap(albumArtBitmap)
                .setTitle(radio.getName())
                .setExtras(descriptionExtras)
                .build();
    }

    private void createActions() {
        Intent pIntent = new Intent(context, RadioPlayerService.class);
        Intent rIntent = new Intent(context, RadioPlayerService.class);

        pIntent.setAction(RadioPlayerService.ACTION_NOTIFICATION_PAUSE);
        rIntent.setAction(RadioPlayerService.ACTION_NOTIFICATION_RESUME);

        // From Android S on, a PendingIntent must declare its mutability explicitly, so
        // FLAG_MUTABLE is set there and no flag is set below it.
        int flags = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_MUTABLE;
        }

        // Both use request code 0 but differ in action, so Android treats them as two separate
        // PendingIntents instead of one replacing the other.
        PendingIntent resumeIntent = PendingIntent.getService(context, 0, rIntent, flags);
        PendingIntent pauseIntent = PendingIntent.getService(context, 0, pIntent, flags);

        pauseAction = new NotificationCompat.Action(R.drawable.ic_foreground_notification_pause_button_light, context.getString(R.string.notification_pause_button), pauseIntent);
        resumeAction = new NotificationCompat.Action(R.drawable.ic_foreground_notification_resume_button_light, context.getString(R.string.notification_resume_button), resumeIntent);
    }

    private PendingIntent createDeleteIntent() {
        Intent deleteIntent = new Intent(context, RadioPlayerService.class);
        deleteIntent.setAction(RadioPlayerService.ACTION_NOTIFICATION_DELETE);

        // FLAG_CANCEL_CURRENT drops any earlier delete intent with the same action and creates a
        // fresh one.
        int flags = PendingIntent.FLAG_CANCEL_CURRENT;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_CANCEL_CURRENT;
        }

        return PendingIntent.getService(context, 0, deleteIntent, flags);
    }

    private Intent createMainActivityIntent() {
        Intent openIntent = new Intent(context, MainActivity.class);
        openIntent.putExtra(MainActivity.EXTRA_IS_OPENED_BY_NOTIFICATION, true);
        // ACTION_MAIN with the LAUNCHER category reopens the app the way its launcher icon does,
        // and the extra lets MainActivity tell that the notification opened it.
        openIntent.setAction(Intent.ACTION_MAIN);
        openIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        return openIntent;
    }

    private void createMediaStyle() {
        mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle();
        // In the collapsed layout, only the action at index 0 is shown.
        mediaStyle.setShowActionsInCompactView(0);
    }

    private PlayerNotificationManager createPlayerNotificationManager(PendingIntent contentIntent) {
        // Notification id 1 is the same id later passed to startForeground, so the foreground
        // notification and the player notification are one and the same.
        PlayerNotificationManager playerNotificationManager = new PlayerNotificationManager.Builder(context, 1, "com.alberun.chadio.notificationchannel.radio")
                .setMediaDescriptionAdapter(createMediaDescriptionAdapter(contentIntent))
                .setNotificationListener(new PlayerNotificationManager.NotificationListener() {
                    @Override
                    public void onNotificationCancelled(int notificationId, boolean dismissedByUser) {
                        // Leaves the foreground state, removing the notification, and then stops
                        // the service, so dismissing or cancelling the notification ends playback.
                        service.stopForeground(true);
                        service.stopSelf();
                        PlayerNotificationManager.NotificationListener.super.onNotificationCancelled(notificationId, dismissedByUser);
                    }

                    @Override
                    public void onNotificationPosted(int notificationId, Notification notification, boolean ongoing) {

                        RadioPlayer.getPlayerState();

                        // PlayerNotificationManager reports ongoing while playback should keep the
                        // service alive; otherwise the notification stays but the service may be
                        // stopped by the system.
                        if (ongoing) {
                            // The notification should be displayed and the service should be a foreground service
                            service.startForeground(1, notification);
                        } else {
                            // The notification should be displayed and the service should no longer be a foreground service
                            service.stopForeground(false);
                        }
                        PlayerNotificationManager.NotificationListener.super.onNotificationPosted(notificationId, notification, ongoing);
                    }
                })
                .build();

        // Public visibility shows the full content on the lock screen; among the extra transport
        // buttons, only stop is kept.
        playerNotificationManager.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        playerNotificationManager.setUseFastForwardAction(false);
        playerNotificationManager.setUseRewindAction(false);
        playerNotificationManager.setUseNextAction(false);
        playerNotificationManager.setUsePreviousAction(false);
        playerNotificationManager.setUseStopAction(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            playerNotificationManager.setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE);
        }

        // Each call to show() creates a new session with this tag.
        MediaSessionCompat mediaSession = new MediaSessionCompat(context, "Live Player");
        // Only an active session receives headset and lock-screen media buttons.
        mediaSession.setActive(true);

        // Set the media session on the player notification manager
        playerNotificationManager.setMediaSessionToken(mediaSession.getSessionToken());

        // Create the MediaSessionConnector and attach it to the media session
        sessionConnector = new MediaSessionConnector(mediaSession);

        // Queue navigator that supplies the current radio's media description
        sessionConnector.setQueueNavigator(new TimelineQueueNavigator(mediaSession) {
            @Override
            public MediaDescriptionCompat getMediaDescription(Player player, int windowIndex) {
                return buildMediaDescription();
            }
        });

        // Set the application's {@link Player} to the player notification manager and the media session connector
        playerNotificationManager.setPlayer(service.getExoPlayer());
        sessionConnector.setPlayer(service.getExoPlayer());

        return playerNotificationManager;
    }

    /**
     * The channel is created before the PlayerNotificationManager is built, since that manager
     * posts to the channel id.
     */
    private void setupNotification() {
        Intent openIntent = createMainActivityIntent();
        PendingIntent contentPendingIntent = createActivityPendingIntent(openIntent);
        createDeleteIntent();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }

        createPlayerNotificationManager(contentPendingIntent);
    }

    private PendingIntent createActivityPendingIntent(Intent intent) {

        int flags = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_MUTABLE;
        }

        // Request code 0 is shared with the service intents, but an activity PendingIntent is a
        // different kind, so they do not clash.
        return PendingIntent.getActivity(context, 0, intent, flags);
    }

    /**
     * Every getter reads the service's static state when called, so the notification shows
     * whatever is current at refresh time; the built adapter is also kept in descriptionAdapter.
     */
    private PlayerNotificationManager.MediaDescriptionAdapter createMediaDescriptionAdapter(PendingIntent pendingIntent) {
        descriptionAdapter = new PlayerNotificationManager.MediaDescriptionAdapter() {

            @Nullable
            @Override
            public CharSequence getCurrentContentText(Player player) {
                RadioCurrentSong radioCurrentSong = RadioPlayerService.getRadioCurrentSong();
                // With no current song or no artist the text is empty; otherwise artist and song
                // are on two lines, for example "Artist" and "Song" give "Artist\nSong".
                if (radioCurrentSong == null || radioCurrentSong.getArtistName() == null) return "";
                return radioCurrentSong.getArtistName() + "\n" + radioCurrentSong.getSongName();
            }

            @Override
            public CharSequence getCurrentContentTitle(Player player) {
                if (RadioPlayerService.getRadio() != null) {
                    return RadioPlayerService.getRadio().getName();
                }
                return "";
            }

            @Nullable
            @Override
            public Bitmap getCurrentLargeIcon(Player player, PlayerNotificationManager.BitmapCallback callback) {
                // The bitmap is returned directly, so the async BitmapCallback is not needed.
                Bitmap currentSongBitmap = RadioPlayerService.getCurrentSongBitmap();
                if (currentSongBitmap != null) {
                    return currentSongBitmap;
                }
                return RadioPlayerService.getRadioLogoBitmap();
            }

            @Nullable
            @Override
            public CharSequence getCurrentSubText(Player player) {
                RadioCurrentSong radioCurrentSong = RadioPlayerService.getRadioCurrentSong();

                // Without a song name, this falls back to the adapter's default sub-text.
                if (radioCurrentSong == null || radioCurrentSong.getSongName() == null) {
                    return PlayerNotificationManager.MediaDescriptionAdapter.super.getCurrentSubText(player);
                }
                return radioCurrentSong.getSongName();
            }

            @Nullable
            @Override
            public PendingIntent createCurrentContentIntent(Player player) {
                return pendingIntent;
            }
        };
        return descriptionAdapter;
    }

    /**
     * Entry point that builds and shows the notification; it reads the service's ExoPlayer at this
     * moment.
     */
    public void show() {
        this.setupNotification();
    }
}
