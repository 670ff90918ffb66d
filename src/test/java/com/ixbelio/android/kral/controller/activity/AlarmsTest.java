/*
 * Tests the sleep timer and the wake-up alarms through their screens. It checks the AlarmManager
 * entries recorded by Robolectric's shadow, what PreferenceHelper saves, and the radio player's
 * state. Alarms never fire on their own: tests fire the scheduled entry and then idle the looper.
 * Playback goes through a RadioPlayerService built from the intent the app started, streaming a
 * file from the local ApiServer.
 */
package com.ixbelio.android.kral.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixbelio.android.kral.ApiStub;
import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.PlayerState;
import com.ixbelio.android.kral.helper.PreferenceHelper;
import com.ixbelio.android.kral.model.entity.Radio;
import com.ixbelio.android.kral.service.RadioPlayerService;
import com.ixbelio.android.kral.service.ShutdownAlarmReceiver;
import com.ixbelio.android.kral.service.WakeUpAlarmReceiver;
import com.ixbelio.android.kral.view.widget.RadioPlayer;
import com.suke.widget.SwitchButton;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {

    private Application app;
    /**
     * Robolectric's record of scheduled alarms. Tests read from it and fire entries through it.
     */
    private ShadowAlarmManager alarms;
    /**
     * Set only by tests that play. tearDown destroys it so playback does not carry into the next
     * test.
     */
    private ServiceController<RadioPlayerService> service;
    /**
     * The time the picker showed, kept so the list row can be compared with it.
     */
    private String time;

    @Before
    public void setUp() {
        ApiStub.start();
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
            // Lets work posted during destroy run before the next test.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private ShutdownServiceActivity openSleepTimer() {
        return Robolectric.buildActivity(ShutdownServiceActivity.class, new Intent(app, ShutdownServiceActivity.class)).setup().get();
    }

    /** Starts the radio service with the intent that RadioPlayerService.setRadio sent, as the system would. */
    private void playStartedService() {
        // Takes the intent the app sent and delivers it with startId 1, as the system would.
        // Nothing runs the service unless it is built here.
        service = Robolectric.buildService(RadioPlayerService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Playback starts asynchronously. The player state is read from RadioPlayer's static
        // getter.
        ApiStub.idleUntil(() -> RadioPlayer.getPlayerState() == PlayerState.PLAYING);
    }

    private String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void sleepTimerIsScheduledRestoredOnReopeningAndCancelled() {
        // Frames run when the test moves the clock, so the progress animation does not move it on to the timer's end.
        ShadowChoreographer.setPaused(true);
        ShutdownServiceActivity timer = openSleepTimer();
        // Before any choice, the screen shows the 15-minute default.
        assertEquals("15:00", text(timer.findViewById(R.id.tvTimer)));
        timer.findViewById(R.id.rbThirty).performClick();
        timer.findViewById(R.id.btnStartCancel).performClick();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(ShutdownAlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Expects a trigger 30 minutes ahead, 30 × 60000 = 1,800,000 ms, with 2000 ms of slack for
        // the time the test takes.
        assertEquals(30 * 60000, alarm.triggerAtTime - System.currentTimeMillis(), 2000);
        // The saved duration is what lets a reopened screen restore its state.
        assertEquals(30, new PreferenceHelper(app).getShutdownAlarm().getDurationInMin());

        // A new instance reads the saved alarm: the duration choices are hidden, the button offers
        // stop, and thirty is checked.
        ShutdownServiceActivity reopened = openSleepTimer();
        assertEquals(View.GONE, reopened.findViewById(R.id.rgDuration).getVisibility());
        assertEquals(app.getString(R.string.shutdown_service_activity_stop_button_text), text(reopened.findViewById(R.id.btnStartCancel)));
        assertTrue(((RadioButton) reopened.findViewById(R.id.rbThirty)).isChecked());

        // The same button now cancels, which removes both the scheduled alarm and the saved one.
        reopened.findViewById(R.id.btnStartCancel).performClick();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertNull(new PreferenceHelper(app).getShutdownAlarm());
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.rgDuration).getVisibility());
        // The timer shows the chosen 30:00 again, not the 15:00 default.
        assertEquals("30:00", text(reopened.findViewById(R.id.tvTimer)));
    }

    @Test
    public void sleepTimerAlarmStopsTheRadio() {
        Radio radio = new Radio();
        radio.setId("1");
        radio.setName("Radio Alpha");
        // Streams from the local ApiServer, so playback needs no outside network.
        radio.setWebStreamUrl(ApiStub.start() + "media/kral-fm.wav");
        RadioPlayerService.setRadio(app, radio);
        playStartedService();

        // Starts the timer with its default duration. The alarm is then fired at once instead of
        // waited for.
        openSleepTimer().findViewById(R.id.btnStartCancel).performClick();
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Lets the receiver's work, which stops the radio, run on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PlayerState.STOPPED, RadioPlayer.getPlayerState());
        assertNull(new PreferenceHelper(app).getShutdownAlarm());
    }

    /** Adds an alarm as a user does: the add button, the first radio of the list, then OK in the time picker. */
    private WakeUpServiceActivity createWakeUpAlarm() {
        WakeUpServiceActivity screen = Robolectric.buildActivity(WakeUpServiceActivity.class, new Intent(app, WakeUpServiceActivity.class)).setup().get();
        screen.findViewById(R.id.fabAdd).performClick();
        View radioPage = screen.findViewById(R.id.frCreateAlarm);
        RecyclerView radios = radioPage.findViewById(R.id.rvMedia);
        // The radio list is filled from the API asynchronously.
        ApiStub.idleUntil(() -> radios.getChildCount() > 0);
        // Picks the first radio. Later asserts expect "Radio Alpha", so the server's list must put
        // it first.
        radios.getChildAt(0).findViewById(R.id.flRoot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is found among the fragments by type, not by tag.
        TimePickerDialog picker = (TimePickerDialog) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TimePickerDialog).findFirst().get();
        // Formats the preselected time with zero padding, for example 7:05 as "07:05", which is
        // how the list row should show it.
        time = String.format("%02d:%02d", picker.getSelectedTime().getHour(), picker.getSelectedTime().getMinute());
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void wakeUpAlarmIsCreatedListedSwitchedAndDeleted() {
        WakeUpServiceActivity screen = createWakeUpAlarm();
        View listPage = screen.findViewById(R.id.frAlarmList);
        assertEquals(View.VISIBLE, listPage.getVisibility());
        RecyclerView list = listPage.findViewById(R.id.rvAlarms);
        // The one alarm just created gives one row.
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals(time, text(row.findViewById(R.id.tvTime)));
        assertEquals("Radio Alpha", text(row.findViewById(R.id.tvChannelName)));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // A wake-up alarm repeats every day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(WakeUpAlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        SwitchButton onOff = row.findViewById(R.id.alarmSwitch);
        onOff.toggle();
        // Moves the clock a second so delayed work from the toggle runs before the schedule is
        // checked. Turning it off removes the alarm, and turning it on adds it back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        onOff.toggle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertTrue(new PreferenceHelper(app).getAlarms().get(0).isActive());

        // Edit mode shows the delete buttons. The row is looked up again afterwards, because the
        // list is rebound.
        listPage.findViewById(R.id.btnEdit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.ibDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no alarms left, the list page shows its empty text.
        assertEquals(View.VISIBLE, listPage.findViewById(R.id.tvEmptyList).getVisibility());
        assertTrue(new PreferenceHelper(app).getAlarms().isEmpty());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void wakeUpAlarmStartsTheChosenRadio() {
        createWakeUpAlarm();
        // Firing the alarm makes the receiver start the radio service, which playStartedService
        // then builds and runs.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        playStartedService();
        assertEquals("Radio Alpha", RadioPlayerService.getRadio().getName());
    }
}
