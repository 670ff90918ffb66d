/*
 * Drives a tapped catch-song push from end to end. A push parsed from JSON is posted through
 * NotificationHelper, and the intent saved in its content PendingIntent launches SplashActivity.
 * The splash screen starts MainActivity, which in turn starts RadioPlayerActivity for the push's
 * radio. The player's service then has to rewrite the radio's mobile stream URL with a
 * dvr_start_ts parameter equal to the push's publish time in milliseconds.
 */
package com.ixbelio.android.kral.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixbelio.android.kral.ApiStub;
import com.ixbelio.android.kral.helper.NotificationHelper;
import com.ixbelio.android.kral.model.entity.PushNotification;
import com.ixbelio.android.kral.model.entity.Radio;
import com.ixbelio.android.kral.service.RadioPlayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** A tapped catch-song push goes splash → home → its radio, which seeks to the push's moment. */
    @Test
    public void catchSongPushOpensItsRadioAtItsMoment() {
        ApiStub.start();
        Application app = RuntimeEnvironment.getApplication();
        // published_at is in epoch seconds, set 90 s in the past. For example, a clock at
        // 1,000,000,090 s gives 1,000,000,000.
        long publishedAt = System.currentTimeMillis() / 1000 - 90;
        NotificationHelper.showNotification(app, PushNotification.parse("{\"title\":\"Caught\",\"notification_type\":2,"
                + "\"radio_id\":\"1\",\"radio_item_id\":\"113\",\"published_at\":" + publishedAt + "}"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A tap is simulated by reading back the intent stored in the notification's content
        // PendingIntent, which is looked up by the catch-song notification id.
        Intent tap = shadowOf(shadowOf(manager).getNotification(NotificationHelper.NOTIFICATION_ID_CATCH_SONG).contentIntent).getSavedIntent();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        // Two seconds of main-looper time pass so that the splash screen's start of the next
        // screen has run before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent main = shadowOf(splash).getNextStartedActivity();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // peekNextStartedActivity leaves the recorded start in place, so the
        // getNextStartedActivity on the next line still receives it.
        ApiStub.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(RadioPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("1", ((Radio) player.getSerializableExtra(RadioPlayerActivity.EXTRA_RADIO)).getId());

        Robolectric.buildActivity(RadioPlayerActivity.class, player).setup();
        // Robolectric does not run started services by itself, so the intent the player screen
        // recorded on the application is built into the service and put through create and
        // startCommand.
        Robolectric.buildService(RadioPlayerService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        ApiStub.idleUntil(() -> RadioPlayerService.getRadio().getMobileStreamUrl().contains("dvr_start_ts="));
        String stream = RadioPlayerService.getRadio().getMobileStreamUrl();
        // The value is read from just after the first '=', which holds only while dvr_start_ts is
        // the URL's first parameter. It must equal the publish seconds times 1000, within 5000 ms;
        // 1,000,000,000 s is expected as 1,000,000,000,000 ms.
        assertEquals(publishedAt * 1000, Long.parseLong(stream.substring(stream.indexOf('=') + 1)), 5000);
    }
}
