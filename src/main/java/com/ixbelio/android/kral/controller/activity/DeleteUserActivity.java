/*
 * Builds a delete request from the e-mail held in the preferences and the typed password, then
 * sends it through the base activity. Only a successful DELETE_USER answer does anything more: it
 * logs the app out, shows a toast and replaces the whole task with a fresh MainActivity.
 */
package com.ixbelio.android.kral.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.controller.base.BaseActivity;
import com.ixbelio.android.kral.model.entity.DeleteUser;
import com.ixbelio.android.kral.model.request.DeleteUserRequest;
import com.ixbelio.android.kral.model.response.BaseResponse;
import com.ixbelio.android.kral.view.widget.Tost;
import com.ixbelio.android.kral.view.widget.TransparentTextInputLayout;

/**
 * Deletes the account once the password confirms it, then logs out and starts over on
 * MainActivity, as a logout in SettingsActivity does.
 */
public class DeleteUserActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ibBack)
    ImageButton ibBack;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.tilPassword)
    TransparentTextInputLayout tilPassword;
    @BindView(R.id.btnDelete)
    Button btnDelete;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, DeleteUserActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_delete_user;
    }

    @Override
    public void setListeners() {
        ibBack.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (btnDelete == view) {
            // The password is not trimmed, so it goes to the server exactly as typed. Only an
            // empty field is refused here, so a field of spaces passes.
            String password = etPassword.getText().toString();
            if (TextUtils.isEmpty(password)) {
                tilPassword.setError(getString(R.string.change_password_activity_password_validation));
            } else {
                DeleteUser user = new DeleteUser();
                // The account to delete is named by the e-mail saved in the preferences, not by
                // anything typed on this screen.
                user.setDelete_user(getPreference().getUserEmail());
                user.setPassword(password);
                DeleteUserRequest request = new DeleteUserRequest();
                request.setUser(user);
                sendRequest(request);
            }
        } else if (ibBack == view)
            finish();
    }

    @Override
    public void onApiResponseReceive(ApiMethod method, BaseResponse response, boolean success) {
        // The base handling runs first. A failed DELETE_USER gets nothing more here, so this
        // screen adds no message of its own on failure.
        super.onApiResponseReceive(method, response, success);
        if (method == ApiMethod.DELETE_USER && success) {
            // Logout happens before MainActivity starts, so the home screen that starts next is
            // built after the user is logged out.
            getApp().logout();
            Tost.success(context, R.string.delete_user_activity_success_message);
            finish();
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TASK together with NEW_TASK drops every activity in the task, so Back can't
            // return to screens that were opened while the account existed.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
