/*
 * Shows one alarm as a list row with its time, channel name, on/off switch and delete button, and
 * reports user actions to a Listener. fillContent binds an alarm, recolours both texts by its
 * active flag and syncs the switch. Toggling the switch writes the new state into that same alarm
 * object before onAlarmSwitch is called. A static mode shared by every row decides whether the
 * delete button shows, but an existing row only reflects a change after its updateMode runs.
 */
package com.ixbelio.android.kral.view.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.model.entity.WakeUpAlarm;
import com.suke.widget.SwitchButton;

public class AlarmListItemLayout extends RelativeLayout {
    /**
     * Static, so one value governs every instance; setMode alone does not repaint rows already on
     * screen.
     */
    private static Mode currentMode = Mode.NORMAL;

    private Context context;
    private WakeUpAlarm alarm;
    private Listener listener;
    @BindView(R.id.llContainer) LinearLayout llContainer;
    @BindView(R.id.tvTime) TextView tvTime;
    @BindView(R.id.tvChannelName) TextView tvChannelName;
    @BindView(R.id.alarmSwitch) SwitchButton alarmSwitch;
    @BindView(R.id.ibDelete) ImageButton ibDelete;
    @BindView(R.id.vDivider) View vDivider;

    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reacts only to the delete button and passes the alarm last bound by fillContent, so
            // fillContent must run before the row can be tapped.
            if (ibDelete == v) {
                listener.onAlarmDelete(alarm);
            }
        }
    };

    private SwitchButton.OnCheckedChangeListener switchCheckListener =
            new SwitchButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(SwitchButton view, boolean isChecked) {
            // The bound alarm itself is changed, so the caller's object already carries the new
            // state when onAlarmSwitch receives it.
            if (isChecked) {
                alarm.setActive(true);
                setState(true);
            } else {
                alarm.setActive(false);
                setState(false);
            }
            listener.onAlarmSwitch(alarm);
        }
    };

    public AlarmListItemLayout(Context context, Listener listener) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_alarm_list_item,
                this);
        ButterKnife.bind(this);
        this.context = context;
        this.listener = listener;

        ibDelete.setOnClickListener(deleteClickListener);
        alarmSwitch.setOnCheckedChangeListener(switchCheckListener);
    }

    /**
     * Active alarms use the primary text colour and inactive ones the secondary colour, for both
     * the time and the channel name.
     */
    private void setState(boolean active) {
        if (active) {
            tvChannelName.setTextColor(ContextCompat.getColor(
                    context, R.color.primary_text));
            tvTime.setTextColor(ContextCompat.getColor(
                    context, R.color.primary_text));
        } else {
            tvChannelName.setTextColor(ContextCompat.getColor(
                    context, R.color.secondary_text));
            tvTime.setTextColor(ContextCompat.getColor(
                    context, R.color.secondary_text));
        }
    }

    public void fillContent(WakeUpAlarm alarm) {
        this.alarm = alarm;
        tvTime.setText(this.alarm.getDisplayText());
        tvChannelName.setText(this.alarm.getRadio().getName());

        updateMode();
        setState(this.alarm.isActive());

        // The change listener is detached while the switch is set from data, so rebinding a row
        // neither fires onAlarmSwitch nor rewrites the alarm; it is reattached afterwards for user
        // taps.
        alarmSwitch.setOnCheckedChangeListener(null);
        alarmSwitch.setChecked(this.alarm.isActive());
        alarmSwitch.setOnCheckedChangeListener(switchCheckListener);
    }

    /**
     * Reads the shared static mode: EDIT shows the delete button, NORMAL removes it from the
     * layout with GONE.
     */
    public void updateMode() {
        if (currentMode == Mode.EDIT) {
            ibDelete.setVisibility(VISIBLE);
        } else if (currentMode == Mode.NORMAL) {
            ibDelete.setVisibility(GONE);
        }
    }

    public static Mode getCurrentMode() {
        return currentMode;
    }

    public static void setMode(Mode mode) {
        AlarmListItemLayout.currentMode = mode;
    }

    public void setDividerVisibility(boolean visible) {
        vDivider.setVisibility(visible ? VISIBLE : GONE);
    }

    public interface Listener {
        void onAlarmDelete(WakeUpAlarm alarm);
        void onAlarmSwitch(WakeUpAlarm alarm);
    }

    public enum Mode {
        NORMAL,
        EDIT
    }
}
