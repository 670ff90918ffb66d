/*
 * This test passes an FCM RemoteMessage with data fields straight to
 * NotificationMessageService.onMessageReceived, then reads the posted notification from the
 * NotificationManager shadow. It checks the title, that tapping opens SplashActivity, and that the
 * push extra parses back to a catch-song push with the same publish time.
 */
package com.ixbelio.android.kral.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.ixbelio.android.kral.constant.PushNotificationType;
import com.ixbelio.android.kral.controller.activity.SplashActivity;
import com.ixbelio.android.kral.helper.NotificationHelper;
import com.ixbelio.android.kral.model.entity.PushNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationMessageServiceTest {

    /** An FCM data message becomes a notification whose tap opens the splash with the push. */
    @Test
    public void dataMessagePostsNotificationCarryingThePush() {
        // notification_type 2 is expected to become CATCH_SONG, which also decides the
        // notification id looked up below. published_at arrives as a string and must parse to the
        // long 1700000000.
        RemoteMessage message = new RemoteMessage.Builder("sender@fcm")
                .addData("title", "Caught").addData("message", "Your song is ready")
                .addData("notification_type", "2").addData("radio_item_id", "113")
                .addData("published_at", "1700000000").build();
        // setupService runs onCreate before the message is handled, in the same order the system
        // uses.
        Robolectric.setupService(NotificationMessageService.class).onMessageReceived(message);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the catch-song id, so one posted under another id gives
        // null and fails on the next line.
        Notification notification = shadowOf(manager).getNotification(NotificationHelper.NOTIFICATION_ID_CATCH_SONG);
        assertEquals("Caught", notification.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent returns the Intent the PendingIntent wraps without firing it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        PushNotification push = PushNotification.parse(tap.getStringExtra(SplashActivity.EXTRA_PUSH_NOTIFICATION));
        assertEquals(PushNotificationType.CATCH_SONG, push.getNotificationType());
        assertEquals(1700000000L, push.getPublishedAt());
    }
}
