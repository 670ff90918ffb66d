/*
 * Shows the account settings screen and routes taps on its rows. updateAccountViews hides the
 * email line when no email is stored, hides change-password for guests and social-media logins,
 * and hides logout and delete-user for guests. It only ever hides rows and never shows them again.
 * Logout goes through a confirmation dialog whose positive button logs out and then restarts
 * MainActivity as the only activity in a fresh task.
 */
package com.ixbelio.android.kral.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.controller.base.BaseActivity;
import com.ixbelio.android.kral.controller.dialog.AlertDialog;
import com.ixbelio.android.kral.view.widget.Tost;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ibBack)
    ImageButton ibBack;
    @BindView(R.id.flChangePassword)
    FrameLayout flChangePassword;
    @BindView(R.id.flLogout)
    FrameLayout flLogout;
    @BindView(R.id.flDeleteUser)
    FrameLayout flDeleteUser;
    @BindView(R.id.tvEmail)
    TextView tvEmail;
    @BindView(R.id.flMailContainer)
    FrameLayout flMailContainer;

    /**
     * Example: a user signed in through social media with a stored email sees the email, logout
     * and delete rows, but no change-password row.
     */
    private void updateAccountViews() {
        String userEmail = getPreference().getUserEmail();
        if (TextUtils.isEmpty(userEmail)) {
            tvEmail.setVisibility(View.GONE);
        } else
            tvEmail.setText(userEmail);

        if (!getApp().isLoggedIn() || getPreference().isLoggedInBySocialMedia())
            flChangePassword.setVisibility(View.GONE);

        if (!getApp().isLoggedIn()) {
            flDeleteUser.setVisibility(View.GONE);
            flLogout.setVisibility(View.GONE);
        }
    }

    private void showLogoutDialog() {
        AlertDialog dialog = new AlertDialog();
        dialog.setMessage(getString(R.string.settings_activity_logout_alert_message));
        dialog.setPositiveButtonText(getString(R.string.settings_activity_logout_alert_positive_button));
        dialog.setNegativeButtonText(getString(R.string.settings_activity_logout_alert_negative_button));
        dialog.setCallback(new AlertDialog.Callback() {
            @Override
            public void onPositiveButtonClick() {
                // Runs only when the user confirms in the dialog.
                getApp().logout();
                Tost.success(activity, R.string.settings_activity_logout_success_message);
                // Hides the rows that need a signed-in user before the screen closes.
                updateAccountViews();
                finish();
                Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
                // CLEAR_TASK together with NEW_TASK drops every activity in the current task, so
                // back navigation cannot return to screens from the signed-in session.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        dialog.show(activity);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SettingsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity, so only the four views registered in setListeners reach
        // a branch and any other view is ignored.
        if (ibBack == v)
            finish();
        else if (flChangePassword == v)
            ChangePasswordActivity.start(activity);
        else if (flLogout == v)
            showLogoutDialog();
        else if (flDeleteUser == v)
            DeleteUserActivity.start(activity);
    }

    @Override
    public void prepareUI() {
        // Row visibility is set once here and is recomputed only after logout.
        updateAccountViews();
    }

    @Override
    public void setListeners() {
        ibBack.setOnClickListener(this);
        flChangePassword.setOnClickListener(this);
        flLogout.setOnClickListener(this);
        flDeleteUser.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

}
