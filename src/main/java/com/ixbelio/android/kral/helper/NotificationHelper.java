/*
 * Builds and posts a status-bar notification for a push message. Type CATCH_SONG goes to its own
 * channel and notification ID, and every other type goes to the default ones. Tapping opens
 * SplashActivity with the payload in an extra. When an image URL is present, it is downloaded
 * synchronously and set as the large icon before posting.
 */
package com.ixbelio.android.kral.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.PushNotificationType;
import com.ixbelio.android.kral.controller.activity.SplashActivity;
import com.ixbelio.android.kral.model.entity.PushNotification;
import com.squareup.picasso.Picasso;

import java.io.IOException;

@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class NotificationHelper {
	// One fixed ID per type, so a new notification of a type replaces the one already shown for
	// that type.
	public static final int NOTIFICATION_ID_DEFAULT = 0;
	public static final int NOTIFICATION_ID_CATCH_SONG = 3;

	// Picasso's get() downloads on the calling thread and refuses to run on the main thread, so
	// showNotification must run on a background thread when a URL is set. On IOException the
	// notification goes out without a large icon.
	private static void setLargeIconFromUrl(NotificationCompat.Builder builder, String url) {
		try {
			Bitmap bitmap = Picasso.get()
								   .load(url)
								   .get();

			builder.setLargeIcon(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void showNotification(Context context, PushNotification pushNotification) {
		String channelId;
		String channelName = context.getString(R.string.notification_channel_name_default);
		int notificationId;

		if (pushNotification.getNotificationType() == PushNotificationType.CATCH_SONG) {
			channelName = context.getString(R.string.notification_channel_name_catch_song);
			channelId = "com.ixbelio.android.kral.notificationchannel.catchsong";
			notificationId = NOTIFICATION_ID_CATCH_SONG;
		} else {
			channelId = "com.ixbelio.android.kral.notificationchannel.default";
			notificationId = NOTIFICATION_ID_DEFAULT;
		}

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
		builder.setSmallIcon(R.drawable.ic_status_bar);
		builder.setContentTitle(pushNotification.getTitle());
		builder.setContentText(pushNotification.getMessage());
		builder.setAutoCancel(true);
		builder.setLights(ContextCompat.getColor(context, R.color.primary), 500, 500);
		builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
		builder.setVibrate(new long[]{200, 250, 200, 250});
		builder.setColor(ContextCompat.getColor(context, R.color.primary));

		String url = pushNotification.getImageUrl();

		if (!TextUtils.isEmpty(url)) {
			setLargeIconFromUrl(builder, url);
		}

		Intent intent = new Intent(context, SplashActivity.class);
		intent.putExtra(SplashActivity.EXTRA_PUSH_NOTIFICATION, pushNotification.toString());

		PendingIntent contentIntent;

		// Android 12 and later reject a PendingIntent that states neither mutability flag. Both
		// branches use request code 0 with FLAG_UPDATE_CURRENT, so all these notifications share
		// one PendingIntent whose extras are replaced by the latest payload.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			contentIntent = PendingIntent.getActivity(
					context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
		} else {
			contentIntent = PendingIntent.getActivity(
					context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}

		builder.setContentIntent(contentIntent);

		builder.setStyle(new NotificationCompat.BigTextStyle().bigText(pushNotification.getMessage()));

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Channels exist only from Android 8, and creating one that already exists changes nothing
		// but its name, so repeating it per notification is allowed. On those versions the
		// channel's importance governs sound and vibration, and the builder's lights, sound and
		// vibration apply only below Android 8.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
			manager.createNotificationChannel(channel);
		}
		manager.notify(notificationId, builder.build());
	}
}
