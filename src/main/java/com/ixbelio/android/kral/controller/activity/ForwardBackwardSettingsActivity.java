/*
 * Maps eight radio buttons to eight seek steps by position, so TIMES[i] belongs to timeButtons[i].
 * prepareUI checks the button whose step equals the stored preference, and save writes the step of
 * whichever button is checked. Both arrays must keep the same length and order.
 */
package com.ixbelio.android.kral.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.ForwardBackwardTime;
import com.ixbelio.android.kral.controller.base.BaseActivity;

/**
 * The step that the players' backward and forward buttons seek by. The stored step is checked at
 * open; save stores the checked one and closes.
 */
public class ForwardBackwardSettingsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The step of rb1 to rb8, in ascending time.
     */
    private static final int[] TIMES = {ForwardBackwardTime.T_10_SEC, ForwardBackwardTime.T_15_SEC,
            ForwardBackwardTime.T_30_SEC, ForwardBackwardTime.T_1_MIN, ForwardBackwardTime.T_5_MIN,
            ForwardBackwardTime.T_10_MIN, ForwardBackwardTime.T_30_MIN, ForwardBackwardTime.T_1_HOUR};

    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.rgTimes)
    RadioGroup rgTimes;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rb3)
    RadioButton rb3;
    @BindView(R.id.rb4)
    RadioButton rb4;
    @BindView(R.id.rb5)
    RadioButton rb5;
    @BindView(R.id.rb6)
    RadioButton rb6;
    @BindView(R.id.rb7)
    RadioButton rb7;
    @BindView(R.id.rb8)
    RadioButton rb8;

    private RadioButton[] timeButtons;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ForwardBackwardSettingsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forward_backward_settings;
    }

    @Override
    public void assignObjects() {
        // The order must match TIMES, so rb4 is saved as TIMES[3], which is T_1_MIN. Swapping
        // entries here would store a different step than the one chosen.
        timeButtons = new RadioButton[]{rb1, rb2, rb3, rb4, rb5, rb6, rb7, rb8};
    }

    @Override
    public void prepareUI() {
        int time = getPreference().getForwardBackwardTime();
        // A stored step that matches no entry leaves every button unchecked, unless the layout
        // checks one itself.
        for (int i = 0; i < TIMES.length; i++) {
            if (TIMES[i] == time)
                rgTimes.check(timeButtons[i].getId());
        }
    }

    @Override
    public void setListeners() {
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (btnSave == view) {
            // If no button is checked, the preference is left as it was, and the screen still
            // closes.
            for (int i = 0; i < TIMES.length; i++) {
                if (timeButtons[i].isChecked())
                    getPreference().setForwardBackwardTime(TIMES[i]);
            }
            // Leaving by the system Back skips this loop, so only the save button changes the
            // step.
            finish();
        }
    }
}
