/*
 * Runs a countdown screen for a timed shutdown. The user picks 5 to 120 minutes and starts it, and
 * an exact wake-up alarm then fires a broadcast to ShutdownAlarmReceiver when the time runs out.
 * The running alarm is kept in preferences, so reopening the screen restores it in assignObjects
 * and resumes the countdown in prepareUI, while an old alarm is discarded. A non-null
 * shutdownAlarm is the running state: it picks the button label, hides the duration group, and
 * decides whether the button starts or cancels. A CountDownTimer updates the timer text and
 * circular progress once a second and is cancelled on destroy.
 */
package com.ixbelio.android.kral.controller.activity;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.controller.base.BaseActivity;
import com.ixbelio.android.kral.model.entity.ShutdownAlarm;
import com.ixbelio.android.kral.service.ShutdownAlarmReceiver;
import com.jackandphantom.circularprogressbar.CircleProgressbar;

import java.util.Calendar;

public class ShutdownServiceActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.ibBack)
    ImageButton ibBack;
    @BindView(R.id.btnStartCancel)
    Button btnStartCancel;
    @BindView(R.id.rbFive)
    RadioButton rbFive;
    @BindView(R.id.rbTen)
    RadioButton rbTen;
    @BindView(R.id.rbFifteen)
    RadioButton rbFifteen;
    @BindView(R.id.rbThirty)
    RadioButton rbThirty;
    @BindView(R.id.rbHour)
    RadioButton rbHour;
    @BindView(R.id.rbTwoHours)
    RadioButton rbTwoHours;
    @BindView(R.id.tvTimer)
    AppCompatTextView tvTimer;
    @BindView(R.id.progress)
    CircleProgressbar progressBar;
    @BindView(R.id.rgDuration)
    RadioGroup rgDuration;
    @BindView(R.id.llContainer)
    LinearLayout llContainer;

    /**
     * Non-null while a shutdown is pending. It is set by startShutdown or restored from
     * preferences, and cleared on cancel, on finish, or when found old.
     */
    private ShutdownAlarm shutdownAlarm;
    /**
     * The selected duration in minutes. The default of 15 matches rbFifteen, and a restored alarm
     * overrides it.
     */
    private int durationMinutes = 15;
    private CountDownTimer countDownTimer;

    private void cancelAlarm() {
        // Rebuilds a PendingIntent equal to the scheduled one (same receiver, request code 0),
        // which lets AlarmManager match it and cancel it.
        PendingIntent pendingIntent = createPendingIntent(shutdownAlarm);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Order matters: the alarm object must exist before scheduling, the countdown reads its end
     * time, and the UI updates come last so they see the running state.
     */
    private void startShutdown() {
        long currentTimeMs = System.currentTimeMillis();
        shutdownAlarm = new ShutdownAlarm();
        shutdownAlarm.setStartTime(currentTimeMs);
        shutdownAlarm.setDuration(durationMinutes);
        scheduleAlarm();
        getPreference().setShutdownAlarm(shutdownAlarm);
        startCountDown();
        updateButtonText();
        updateDurationGroup();
    }

    private PendingIntent createPendingIntent(ShutdownAlarm shutdownAlarm) {
        Intent intent = new Intent(context, ShutdownAlarmReceiver.class);
        PendingIntent pendingIntent;
        // Android 12 and later require an explicit mutability flag, and FLAG_UPDATE_CURRENT reuses
        // any existing PendingIntent with the same identity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pendingIntent;
    }

    private void selectDurationRadio() {
        // Any value other than the six listed here leaves every radio unchecked.
        if (durationMinutes == 5)
            rbFive.setChecked(true);
        else if (durationMinutes == 10)
            rbTen.setChecked(true);
        else if (durationMinutes == 15)
            rbFifteen.setChecked(true);
        else if (durationMinutes == 30)
            rbThirty.setChecked(true);
        else if (durationMinutes == 60)
            rbHour.setChecked(true);
        else if (durationMinutes == 120)
            rbTwoHours.setChecked(true);
    }

    private void updateProgress(long untilFinished) {
        // Zero acts as the reset value and also avoids reading shutdownAlarm, which callers have
        // already set to null.
        if (untilFinished == 0)
            progressBar.setProgressWithAnimation(0);
        else {
            // Progress is the elapsed fraction of the full duration. For example, a 15 minute
            // alarm lasts 900 s, so with 450000 ms left the elapsed time is 900 - 450 = 450 s,
            // giving 50.
            int durationSec = shutdownAlarm.getDurationInMin() * 60;
            float durationWrtUntilFinished = durationSec - (int) (untilFinished / 1000);
            float progress = (durationWrtUntilFinished / durationSec) * 100;
            progressBar.setProgressWithAnimation(progress);
        }
    }

    private void updateButtonText() {
        if (shutdownAlarm != null)
            btnStartCancel.setText(getString(R.string.shutdown_service_activity_stop_button_text));
        else
            btnStartCancel.setText(getString(R.string.shutdown_service_activity_start_button_text));
    }

    private void updateTimerText(long millisUntilFinished) {
        // Example: 3725000 ms is 3725 s, so hrs is 1, min is 2 and sec is 5, shown as 01:02:05 in
        // the small size. 125 s shows 02:05 and 45 s shows 45, both in the large size.
        int time = (int) (millisUntilFinished / 1000);
        int hrs = time / 3600;
        int min = time / 60 % 60;
        int sec = time % 60;

        String text;
        if (time >= 3600) {
            tvTimer.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.shutdown_service_activity_timer_text_size_small));
            text = String.format("%02d:%02d:%02d", hrs, min, sec);
        } else if (time >= 60) {
            tvTimer.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.shutdown_service_activity_timer_text_size_large));
            text = String.format("%02d:%02d", min, sec);
        } else {
            tvTimer.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.shutdown_service_activity_timer_text_size_large));
            text = String.format("%02d", sec);
        }
        tvTimer.setText(text);
    }

    private void cancelShutdown() {
        // Clears the scheduled alarm and its stored copy first, then returns the UI to the idle
        // state showing the full selected duration.
        cancelAlarm();
        getPreference().setShutdownAlarm(null);

        // Reset everything
        countDownTimer.cancel();
        shutdownAlarm = null;
        updateButtonText();
        updateProgress(0);
        // durationMinutes * 1000 * 60 stays within int, since 120 minutes is 7200000 ms.
        updateTimerText(durationMinutes * 1000 * 60);
        updateDurationGroup();
    }

    @SuppressLint("ScheduleExactAlarm")
    private void scheduleAlarm() {
        // The trigger time is now plus the duration on the wall clock, and RTC_WAKEUP wakes the
        // device if it is asleep.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, durationMinutes);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(ALARM_SERVICE);
        PendingIntent pendingIntent = createPendingIntent(shutdownAlarm);
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }

    private void startCountDown() {
        // Uses the stored end time rather than the full duration, so a restored alarm resumes with
        // only its remaining time.
        long millisInFuture = shutdownAlarm.getEndTimeMs() - System.currentTimeMillis();

        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onFinish() {
                // Returns only the screen to idle and does not touch the stored alarm or
                // AlarmManager.
                shutdownAlarm = null;
                updateButtonText();
                updateProgress(0);
                updateTimerText(durationMinutes * 1000 * 60);
                updateDurationGroup();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                updateTimerText(millisUntilFinished);
                updateProgress(millisUntilFinished);
            }
        }.start();
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ShutdownServiceActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void assignObjects() {
        super.assignObjects();
        shutdownAlarm = getPreference().getShutdownAlarm();
        if (shutdownAlarm != null) {
            // An alarm that isOld reports as old is dropped both here and from preferences, so the
            // screen opens idle.
            if (shutdownAlarm.isOld()) {
                shutdownAlarm = null;
                getPreference().setShutdownAlarm(null);
            } else {
                durationMinutes = shutdownAlarm.getDurationInMin();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each switch fires this twice, once for the button being unchecked and once for the one
        // being checked. Only the checked call changes durationMinutes, and the timer text is
        // refreshed on both calls.
        switch (buttonView.getId()) {
            case R.id.rbFive: {
                if (isChecked) durationMinutes = 5;
                break;
            }
            case R.id.rbTen: {
                if (isChecked) durationMinutes = 10;
                break;
            }
            case R.id.rbFifteen: {
                if (isChecked) durationMinutes = 15;
                break;
            }
            case R.id.rbThirty: {
                if (isChecked) durationMinutes = 30;
                break;
            }
            case R.id.rbHour: {
                if (isChecked) durationMinutes = 60;
                break;
            }
            case R.id.rbTwoHours: {
                if (isChecked) durationMinutes = 120;
                break;
            }
        }
        updateTimerText(durationMinutes * 1000 * 60);
    }

    @Override
    public void onClick(View v) {
        if (ibBack == v)
            finish();
        else if (btnStartCancel == v) {
            // The same button either starts or cancels, depending on whether an alarm is pending.
            if (shutdownAlarm == null)
                startShutdown();
            else
                cancelShutdown();
        }
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
        // Null when no countdown was ever started. Cancelling stops ticks from updating views
        // after the activity is destroyed.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    public void prepareUI() {
        super.prepareUI();
        // Animates the container's size change when the duration group is hidden or shown. The
        // layout must supply a LayoutTransition for this call to work.
        llContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        // Uses the alarm as restored in assignObjects to either resume the countdown or show the
        // idle duration.
        if (shutdownAlarm != null)
            startCountDown();
        else
            updateTimerText(durationMinutes * 1000 * 60);
        updateDurationGroup();
        updateButtonText();
        selectDurationRadio();
    }

    @Override
    public void setListeners() {
        ibBack.setOnClickListener(this);
        btnStartCancel.setOnClickListener(this);
        rbFive.setOnCheckedChangeListener(this);
        rbTen.setOnCheckedChangeListener(this);
        rbFifteen.setOnCheckedChangeListener(this);
        rbThirty.setOnCheckedChangeListener(this);
        rbHour.setOnCheckedChangeListener(this);
        rbTwoHours.setOnCheckedChangeListener(this);
    }

    private void updateDurationGroup() {
        // Hidden while the countdown runs, so the duration cannot change midway.
        rgDuration.setVisibility(shutdownAlarm != null ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shutdown_service;
    }

}
