/*
 * Checks the typed e-mail, sends it in a FORGET_PASSWORD request and reports the answer with a
 * toast. A success closes the screen, while a failure keeps it open for another try.
 */
package com.ixbelio.android.kral.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.controller.base.BaseActivity;
import com.ixbelio.android.kral.model.request.ForgetPasswordRequest;
import com.ixbelio.android.kral.model.response.BaseResponse;
import com.ixbelio.android.kral.utility.ValidationUtil;
import com.ixbelio.android.kral.view.widget.Tost;
import com.ixbelio.android.kral.view.widget.TransparentTextInputLayout;

/**
 * Asks the server to mail a password reset to the given e-mail. FORGET_PASSWORD shows no error of
 * its own, so this screen tells of a failure.
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ibBack)
    ImageButton ibBack;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.tilEmail)
    TransparentTextInputLayout tilEmail;
    @BindView(R.id.btnSend)
    Button btnSend;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ForgetPasswordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void setListeners() {
        ibBack.setOnClickListener(this);
        btnSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (btnSend == view) {
            // The address is trimmed before both the check and the request, so stray spaces around
            // it neither fail validation nor reach the server.
            String email = etEmail.getText().toString().trim();
            if (ValidationUtil.email(email)) {
                ForgetPasswordRequest request = new ForgetPasswordRequest();
                request.setEmail(email);
                sendRequest(request);
            } else {
                // An invalid address never leaves the device. The error is shown on the field's
                // input layout instead.
                tilEmail.setError(getString(R.string.login_activity_email_validation));
            }
        } else if (ibBack == view)
            finish();
    }

    @Override
    public void onApiResponseReceive(ApiMethod method, BaseResponse response, boolean success) {
        super.onApiResponseReceive(method, response, success);
        // A failure keeps the screen and the typed address, so the user can correct it and send
        // again.
        if (method == ApiMethod.FORGET_PASSWORD) {
            if (success) {
                Tost.success(context, R.string.forget_password_activity_success_message);
                finish();
            } else {
                Tost.error(context, R.string.forget_password_activity_error_message);
            }
        }
    }
}
