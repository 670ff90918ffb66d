/*
 * Lets a user change their password by entering the current password and the new one twice.
 * Pressing save runs validateInputs, and only if every check passes does submitPasswordChange send
 * a ChangePasswordRequest. A successful CHANGE_PASSWORD response shows a success toast. The back
 * button simply finishes the activity.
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
import com.ixbelio.android.kral.model.entity.PasswordParams;
import com.ixbelio.android.kral.model.request.ChangePasswordRequest;
import com.ixbelio.android.kral.model.response.BaseResponse;
import com.ixbelio.android.kral.view.widget.Tost;
import com.ixbelio.android.kral.view.widget.TransparentTextInputLayout;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ibBack)
    ImageButton ibBack;
    @BindView(R.id.etCurrentPassword)
    EditText etCurrentPassword;
    @BindView(R.id.tilCurrentPassword)
    TransparentTextInputLayout tilCurrentPassword;
    @BindView(R.id.etNewPassword)
    EditText etNewPassword;
    @BindView(R.id.tilNewPassword)
    TransparentTextInputLayout tilNewPassword;
    @BindView(R.id.etNewPasswordAgain)
    EditText etNewPasswordAgain;
    @BindView(R.id.tilNewPasswordAgain)
    TransparentTextInputLayout tilNewPasswordAgain;
    @BindView(R.id.btnSave)
    Button btnSave;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ChangePasswordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    public void setListeners() {
        ibBack.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void prepareUI() {
        // Adds nothing of its own; setup is left to the base class.
        super.prepareUI();
    }

    @Override
    public void onClick(View view) {
        if (btnSave == view) {
            // A failed validation sends no request, and its error is shown on the relevant field.
            if (validateInputs())
                submitPasswordChange();
        } else if (ibBack == view)
            finish();
    }

    @Override
    public void onApiResponseReceive(ApiMethod apiMethod, BaseResponse apiResponse, boolean success) {
        // Only successful CHANGE_PASSWORD responses are handled, and only to show a success
        // toast; other responses get no handling here.
        if (apiMethod == ApiMethod.CHANGE_PASSWORD && success) {
            Tost.success(activity, R.string.change_password_activity_success_message);
        }
    }

    /**
     * Checks the fields in order and stops at the first failure, so a press sets at most one
     * error. For example, an empty current password together with mismatched new passwords marks
     * only the current-password field. The match check uses String.equals, so it is exact and
     * case-sensitive.
     */
    private boolean validateInputs() {
        String currentPassword = etCurrentPassword.getText().toString();
        String newPassword = etNewPassword.getText().toString();
        String newPasswordAgain = etNewPasswordAgain.getText().toString();
        if (TextUtils.isEmpty(currentPassword)) {
            tilCurrentPassword.setError(getString(R.string.change_password_activity_password_validation));
            return false;
        }
        if (TextUtils.isEmpty(newPassword)) {
            tilNewPassword.setError(getString(R.string.change_password_activity_password_validation));
            return false;
        }
        // An empty repeat field and a repeat that differs from the new password both get the same
        // new-password error.
        if (TextUtils.isEmpty(newPasswordAgain) || !newPassword.equals(newPasswordAgain)) {
            tilNewPasswordAgain.setError(getString(R.string.change_password_activity_new_password_validation));
            return false;
        }
        return true;
    }

    private void submitPasswordChange() {
        String currentPassword = etCurrentPassword.getText().toString();
        String newPassword = etNewPassword.getText().toString();
        ChangePasswordRequest request = new ChangePasswordRequest();
        PasswordParams params = new PasswordParams();
        params.setCurrentPassword(currentPassword);
        params.setPassword(newPassword);
        // The confirmation is filled from the new password, which validation has already shown
        // equals the repeat field.
        params.setPasswordConfirmation(newPassword);
        request.setParams(params);
        // Called only after validateInputs returned true, so neither password is empty here.
        sendRequest(request);
    }
}
