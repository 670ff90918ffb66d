/*
 * Lists the saved wake-up alarms and keeps three copies in step: the list shared with
 * AlarmListAdapter, the alarms stored through getPreference(), and the broadcasts registered with
 * AlarmManager. A new alarm arrives as an EVENT_TIME_PICKED event that carries a time and a radio.
 * Row callbacks delete or toggle alarms, and each change updates storage and then schedules or
 * cancels the matching PendingIntent. Clicks on the add and back buttons are not handled here but
 * passed on as events. The edit button switches a static row mode that decides how every row is
 * drawn.
 */
package com.ixbelio.android.kral.controller.fragment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.controller.activity.WakeUpServiceActivity;
import com.ixbelio.android.kral.controller.base.BaseFragment;
import com.ixbelio.android.kral.controller.base.BaseUtilityFragment;
import com.ixbelio.android.kral.model.entity.Radio;
import com.ixbelio.android.kral.model.entity.WakeUpAlarm;
import com.ixbelio.android.kral.service.WakeUpAlarmReceiver;
import com.ixbelio.android.kral.utility.SerializationUtil;
import com.ixbelio.android.kral.view.adapter.AlarmListAdapter;
import com.ixbelio.android.kral.view.layout.AlarmListItemLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Calendar;
import java.util.List;

import org.threeten.bp.LocalTime;

public class AlarmListFragment
        extends BaseFragment
        implements View.OnClickListener {

    @BindView(R.id.llRoot)
    LinearLayout llRoot;

    @BindView(R.id.rvAlarms)
    RecyclerView rvAlarms;

    @BindView(R.id.tvEmptyList)
    TextView tvEmptyList;

    @BindView(R.id.btnEdit)
    Button btnEdit;

    @BindView(R.id.fabAdd)
    FloatingActionButton fabAdd;

    @BindView(R.id.ibBack)
    ImageButton ibBack;

    /**
     * Both ids are taken from BaseUtilityFragment.getNewEventId when the class loads, so receivers
     * must compare against these constants rather than fixed numbers.
     */
    public static final int EVENT_FAB_ADD_BUTTON_CLICK = BaseUtilityFragment.getNewEventId();

    public static final int EVENT_BACK_BUTTON_CLICK = BaseUtilityFragment.getNewEventId();

    private boolean editMode;

    /**
     * assignObjects hands this same list object to the adapter, so in-place changes show after a
     * notify call.
     */
    private List<WakeUpAlarm> alarms;

    private AlarmListAdapter adapter;

    private AlarmListItemLayout.Listener listener = new AlarmListItemLayout.Listener() {

        @Override
        public void onAlarmDelete(WakeUpAlarm alarm) {
            // The index is read before removal because notifyItemRemoved needs the old position,
            // and indexOf would no longer find the alarm afterwards.
            int position = alarms.indexOf(alarm);

            alarms.remove(alarm);

            adapter.notifyItemRemoved(position);

            getPreference().removeWakeUpAlarm(alarm);

            updateEmptyState();
            cancelAlarm(alarm);
        }

        @Override
        public void onAlarmSwitch(WakeUpAlarm alarm) {
            // The row has already changed the active flag, so this only mirrors the new state into
            // AlarmManager and storage.
            if (alarm.isActive()) {
                scheduleAlarm(alarm);
            } else {
                cancelAlarm(alarm);
            }

            getPreference().updateWakeUpAlarm(alarm);
        }
    };

    /**
     * Expects data[0] to be a LocalTime and data[1] a Radio; any other shape fails on these casts.
     * The id comes from stored preferences because it later serves as the PendingIntent request
     * code.
     */
    private void addAlarm(Object... data) {
        LocalTime time = (LocalTime) data[0];
        Radio radio = (Radio) data[1];

        WakeUpAlarm alarm = new WakeUpAlarm();
        alarm.setId(getPreference().getNewAlarmId());
        alarm.setActive(true);
        alarm.setLocalTime(time);
        alarm.setRadio(radio);

        getPreference().addWakeUpAlarm(alarm);

        alarms.add(alarm);
        adapter.notifyDataSetChanged();

        rvAlarms.setVisibility(View.VISIBLE);

        updateEmptyState();

        scheduleAlarm(alarm);
    }

    @Override
    public void assignObjects() {
        alarms = getPreference().getAlarms();

        adapter = new AlarmListAdapter(context, alarms, listener);

        // The mode is static and shared by every row layout, so it is reset here to stop an edit
        // mode from an earlier screen carrying over.
        AlarmListItemLayout.setMode(AlarmListItemLayout.Mode.NORMAL);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alarm_list;
    }

    public void hide() {
        llRoot.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity because one listener serves all three buttons.
        if (btnEdit == v) {
            if (editMode) {
                exitEditMode();
            } else {
                enterEditMode();
            }
        } else if (fabAdd == v) {
            sendEvent(EVENT_FAB_ADD_BUTTON_CLICK);
        } else if (ibBack == v) {
            sendEvent(EVENT_BACK_BUTTON_CLICK);
        }
    }

    @Override
    public void onEventReceive(int eventId, Object... data) {
        if (eventId == WakeUpServiceActivity.EVENT_TIME_PICKED) {
            addAlarm(data);
        }
    }

    @Override
    public void prepareUI() {
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(context, RecyclerView.VERTICAL, false);

        rvAlarms.setLayoutManager(layoutManager);
        rvAlarms.setAdapter(adapter);

        updateEmptyState();
    }

    @Override
    public void setListeners() {
        btnEdit.setOnClickListener(this);
        fabAdd.setOnClickListener(this);
        ibBack.setOnClickListener(this);
    }

    public void show() {
        llRoot.setVisibility(View.VISIBLE);
    }

    private void cancelAlarm(WakeUpAlarm alarm) {
        PendingIntent displayIntent = createPendingIntent(alarm);

        AlarmManager alarmManager =
                (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

        alarmManager.cancel(displayIntent);
    }

    /**
     * The alarm id is the request code, so scheduleAlarm and cancelAlarm build matching
     * PendingIntents for one alarm and distinct ones for different ids. FLAG_UPDATE_CURRENT
     * replaces the radio extra on an existing intent.
     */
    private PendingIntent createPendingIntent(WakeUpAlarm alarm) {
        Intent alarmIntent = new Intent(context, WakeUpAlarmReceiver.class);
        alarmIntent.putExtra(
                "EXTRA_RADIO",
                SerializationUtil.toByteArray(alarm.getRadio()));

        PendingIntent pi = null;

        // From API 31 a PendingIntent must state its mutability, so FLAG_MUTABLE is added there;
        // older levels take only FLAG_UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pi = PendingIntent.getBroadcast(
                    context,
                    alarm.getId(),
                    alarmIntent,
                    PendingIntent.FLAG_MUTABLE
                            | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pi = PendingIntent.getBroadcast(
                    context,
                    alarm.getId(),
                    alarmIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        return pi;
    }

    private void scheduleAlarm(WakeUpAlarm alarm) {
        PendingIntent pi = createPendingIntent(alarm);

        int hour = alarm.getLocalTime().getHour();
        int minute = alarm.getLocalTime().getMinute();

        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);

        // Moves a time that has passed to the next day. At 08:30, an alarm for 07:00 becomes
        // tomorrow 07:00; at 08:30:20, an alarm for 08:30 also goes to tomorrow because its
        // seconds were set to 0.
        if (calendar.before(Calendar.getInstance())) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        AlarmManager alarmManager =
                (AlarmManager) activity.getSystemService(
                        Context.ALARM_SERVICE);

        // Fires once a day from the first trigger; inexact delivery lets the system shift the
        // time, and RTC_WAKEUP wakes the device.
        alarmManager.setInexactRepeating(
                AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pi);
    }

    /**
     * When the last alarm goes, edit mode is left first, because the edit button is then hidden
     * and could no longer switch it back.
     */
    private void updateEmptyState() {
        if (alarms.isEmpty()) {
            if (editMode) {
                exitEditMode();
            }

            btnEdit.setVisibility(View.GONE);

            rvAlarms.setVisibility(View.GONE);
            tvEmptyList.setVisibility(View.VISIBLE);
        } else {
            btnEdit.setVisibility(View.VISIBLE);

            rvAlarms.setVisibility(View.VISIBLE);
            tvEmptyList.setVisibility(View.GONE);
        }
    }

    private void exitEditMode() {
        editMode = false;

        btnEdit.setText(getString(R.string.wake_up_service_activity_edit));
        AlarmListItemLayout.setMode(AlarmListItemLayout.Mode.NORMAL);

        // Rebinding all rows makes them pick up the new static mode.
        adapter.notifyDataSetChanged();
    }

    private void enterEditMode() {
        editMode = true;

        btnEdit.setText(getString(R.string.wake_up_service_activity_okay));
        AlarmListItemLayout.setMode(AlarmListItemLayout.Mode.EDIT);

        adapter.notifyDataSetChanged();
    }
}
