/*
 * Lets the user set an alarm that wakes them with a radio station, switching between an alarm list
 * page and a radio picker page. Fragment events arrive in onEventReceive; the flow picks a radio,
 * either from the intent or from the picker, then a time. The chosen time and radio are then sent
 * as an event. viewState records the page shown so that back can return from the picker to the
 * list.
 */
package com.ixbelio.android.kral.controller.activity;

import android.app.Activity;
import android.content.Intent;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.controller.base.BaseActivity;
import com.ixbelio.android.kral.controller.base.BaseUtilityActivity;
import com.ixbelio.android.kral.controller.fragment.AlarmListFragment;
import com.ixbelio.android.kral.controller.fragment.AlarmRadioListFragment;
import com.ixbelio.android.kral.model.entity.Radio;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.threeten.bp.LocalTime;

public class WakeUpServiceActivity extends BaseActivity {

    /**
     * Event id sent with the picked time and the pending radio as data.
     */
    public static final int EVENT_TIME_PICKED = BaseUtilityActivity.getNewEventId();

    private AlarmListFragment alarmListFragment;
    private AlarmRadioListFragment alarmRadioListFragment;
    /**
     * The radio the next picked time belongs to; set just before each showTimePicker call.
     */
    private Radio pendingRadio;
    /**
     * 0 while the alarm list is shown and 1 while the radio picker is shown; other values switch
     * no fragments.
     */
    private int viewState;
    /**
     * Radio passed in through the intent; when present, adding an alarm skips the radio picker.
     */
    private Radio selectedRadio;

    private void onTimeSet(TimePickerDialog dialog, int hour, int minute, int second) {
        // Seconds from the picker are dropped; for example, 7, 30 and 15 become 07:30.
        LocalTime time = LocalTime.of(hour, minute);
        showPage(0);
        sendEvent(EVENT_TIME_PICKED, time, pendingRadio);
    }

    private void showPage(int pageIndex) {
        viewState = pageIndex;
        if (pageIndex == 0) {
            alarmListFragment.show();
            alarmRadioListFragment.hide();
        } else if (pageIndex == 1) {
            alarmRadioListFragment.show();
            alarmListFragment.hide();
        }
    }

    private void showTimePicker() {
        // The second argument puts the picker in 24-hour mode.
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(timeSetListener, true);
        timePickerDialog.setThemeDark(true);
        timePickerDialog.show(getSupportFragmentManager(), null);
    }

    public static void start(Activity activity, Radio radio) {
        Intent intent = new Intent(activity, WakeUpServiceActivity.class);
        // The same literal key is read back in assignObjects.
        intent.putExtra("EXTRA_SELECTED_RADIO", radio);
        activity.startActivity(intent);
    }

    @Override
    public void createViews() {
        // Both fragments must be found here before prepareUI calls showPage, which uses them
        // without null checks.
        alarmListFragment = (AlarmListFragment) findFragment(R.id.frAlarmList);
        alarmRadioListFragment = (AlarmRadioListFragment) findFragment(R.id.frCreateAlarm);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wake_up_service;
    }

    @Override
    public void onBackPressed() {
        // From the radio picker, back returns to the alarm list instead of closing the screen.
        if (viewState == 1) {
            showPage(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onEventReceive(int event, Object... data) {
        if (event == AlarmListFragment.EVENT_FAB_ADD_BUTTON_CLICK) {
            if (selectedRadio != null) {
                pendingRadio = selectedRadio;
                showTimePicker();
            } else {
                showPage(1);
            }
        } else if (event == AlarmListFragment.EVENT_BACK_BUTTON_CLICK) {
            onBackPressed();
        } else if (event == AlarmRadioListFragment.EVENT_BACK_BUTTON_CLICK) {
            showPage(0);
        } else if (event == AlarmRadioListFragment.EVENT_RADIO_SELECTED) {
            pendingRadio = (Radio) data[0];
            showTimePicker();
        }
    }

    @Override
    public void assignObjects() {
        selectedRadio = (Radio) getIntent().getSerializableExtra("EXTRA_SELECTED_RADIO");
    }

    @Override
    public void prepareUI() {
        showPage(0);
    }

    /**
     * Assigned at construction, so it exists before any time picker is opened.
     */
    private TimePickerDialog.OnTimeSetListener timeSetListener = (view, hourOfDay, minute, second) -> onTimeSet(view, hourOfDay, minute, second);

}
