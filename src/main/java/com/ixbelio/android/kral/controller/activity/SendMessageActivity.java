/*
 * Collects a contact message from six text fields and an agreement checkbox, and sends it as a
 * SendMessageRequest that names the station. Tapping send checks the fields one at a time in a
 * fixed order and shows a single error; after a failed attempt, any edit to a field clears all
 * errors. A successful SEND_MESSAGE response shows a success toast and closes the screen, while a
 * failed one leaves the filled form open for another try.
 */
package com.ixbelio.android.kral.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.controller.base.BaseActivity;
import com.ixbelio.android.kral.controller.base.BaseUtilityActivity;
import com.ixbelio.android.kral.model.entity.Radio;
import com.ixbelio.android.kral.model.entity.TV;
import com.ixbelio.android.kral.model.request.SendMessageRequest;
import com.ixbelio.android.kral.model.response.BaseResponse;
import com.ixbelio.android.kral.utility.ValidationUtil;
import com.ixbelio.android.kral.view.widget.Tost;
import com.ixbelio.android.kral.view.widget.TransparentTextInputLayout;

/**
 * Contact form addressed to either a radio or a TV, whichever extra was passed. If both are
 * present, the radio's name is used for the title and as the station the message is for.
 */
public class SendMessageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These keys are private, so the target can only come through the two start methods, and each
     * method sets exactly one of them.
     */
    private static final String EXTRA_RADIO_TARGET = BaseUtilityActivity.getNewExtraId();
    private static final String EXTRA_TV_TARGET = BaseUtilityActivity.getNewExtraId();

    @BindView(R.id.ibBack)
    ImageButton ibBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.etFullName)
    EditText etFullName;
    @BindView(R.id.tilFullName)
    TransparentTextInputLayout tilFullName;

    @BindView(R.id.etCountry)
    EditText etCountry;
    @BindView(R.id.tilCountry) TransparentTextInputLayout tilCountry;

    @BindView(R.id.etCity)
    EditText etCity;
    @BindView(R.id.tilCity)
    TransparentTextInputLayout tilCity;

    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.tilPhone)
    TransparentTextInputLayout tilPhone;

    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.tilEmail)
    TransparentTextInputLayout tilEmail;

    @BindView(R.id.etMessage)
    EditText etMessage;
    @BindView(R.id.tilMessage)
    TransparentTextInputLayout tilMessage;
    @BindView(R.id.chbAgreement)
    CheckBox cbAgreement;
    @BindView(R.id.btnSend)
    Button btnSend;

    private Radio radio;
    private TV tv;

    /**
     * Becomes true after the first failed send and stays true, so from then on every edit wipes
     * the shown error.
     */
    private boolean sendAttempted;

    private TextWatcher validationWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // All six layouts are cleared, not just the edited field's; this is enough because
            // validation sets at most one error per attempt.
            if (sendAttempted) {
                tilFullName.setError(null);
                tilCountry.setError(null);
                tilCity.setError(null);
                tilPhone.setError(null);
                tilMessage.setError(null);
                tilEmail.setError(null);
            }
        }
    };

    public static void start(Activity activity, Radio radio) {
        Intent intent = new Intent(activity, SendMessageActivity.class);
        intent.putExtra(EXTRA_RADIO_TARGET, radio);
        activity.startActivity(intent);

    }

    public static void start(Activity activity, TV tv) {
        Intent intent = new Intent(activity, SendMessageActivity.class);
        intent.putExtra(EXTRA_TV_TARGET, tv);
        activity.startActivity(intent);

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_send_message;
    }

    @Override
    public void assignObjects() {
        // sendMessage relies on at least one of these being non-null.
        radio = (Radio) getIntent().getSerializableExtra(EXTRA_RADIO_TARGET);
        tv = (TV) getIntent().getSerializableExtra(EXTRA_TV_TARGET);
    }

    @Override
    public void prepareUI() {
        if (radio != null) {
            tvTitle.setText(radio.getName());
        } else if (tv != null) {
            tvTitle.setText(tv.getName());
        }
    }

    @Override
    public void setListeners() {
        ibBack.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        etEmail.addTextChangedListener(validationWatcher);
        etFullName.addTextChangedListener(validationWatcher);
        etCity.addTextChangedListener(validationWatcher);
        etPhone.addTextChangedListener(validationWatcher);
        etCountry.addTextChangedListener(validationWatcher);
        etMessage.addTextChangedListener(validationWatcher);
    }

    @Override
    public void onApiResponseReceive(ApiMethod apiMethod, BaseResponse baseResponse, boolean isSuccessful) {
        // Only a successful send is handled; an error leaves the activity open with the entered
        // text.
        if (apiMethod == ApiMethod.SEND_MESSAGE && isSuccessful) {
            Tost.success(context, getString(R.string.send_message_activity_success_message));
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (ibBack == view) {
            finish();
        } else if (btnSend == view) {
            // sendAttempted is set only when validation fails; after a valid send the watcher
            // stays inactive until the response closes the screen.
            if (validateForm()) {
                sendMessage();
            } else {
                sendAttempted = true;
            }
        }
    }

    /**
     * Checks stop at the first failure, in the order name, country, city, phone, message, email,
     * agreement. For example, with a name filled in but an empty country, only tilCountry gets an
     * error and the method returns false. Every field error uses the same string resource, and the
     * email must pass ValidationUtil, not just be non-empty.
     */
    private boolean validateForm() {
        String fullName = etFullName.getText().toString();
        String country = etCountry.getText().toString();
        String city = etCity.getText().toString();
        String phone = etPhone.getText().toString();
        String email = etEmail.getText().toString();
        String message = etMessage.getText().toString();
        boolean agreementAccepted = cbAgreement.isChecked();

        if (TextUtils.isEmpty(fullName)) {
            tilFullName.setError(getString(R.string.send_message_activity_name_validation));
            return false;
        } else if (TextUtils.isEmpty(country)) {
            tilCountry.setError(getString(R.string.send_message_activity_name_validation));
            return false;
        } else if (TextUtils.isEmpty(city)) {
            tilCity.setError(getString(R.string.send_message_activity_name_validation));
            return false;
        } else if (TextUtils.isEmpty(phone)) {
            tilPhone.setError(getString(R.string.send_message_activity_name_validation));
            return false;
        } else if (TextUtils.isEmpty(message)) {
            tilMessage.setError(getString(R.string.send_message_activity_name_validation));
            return false;
        } else if (!ValidationUtil.email(email)) {
            tilEmail.setError(getString(R.string.send_message_activity_name_validation));
            return false;
        } else if (!agreementAccepted) {
            // The agreement has no input layout, so its failure shows as an info toast.
            Tost.info(context, getString(R.string.send_message_activity_agreement_validation));
            return false;
        }
        return true;
    }

    private void sendMessage() {
        String fullName = etFullName.getText().toString();
        String country = etCountry.getText().toString();
        String city = etCity.getText().toString();
        String phone = etPhone.getText().toString();
        String email = etEmail.getText().toString();
        String message = etMessage.getText().toString();
        // Always true here, since onClick calls sendMessage only after validateForm passes.
        boolean agreementAccepted = cbAgreement.isChecked();

        SendMessageRequest request = new SendMessageRequest();
        request.setName(fullName);
        request.setCountry(country);
        request.setCity(city);
        request.setPhone(phone);
        request.setEmail(email);
        request.setMessage(message);
        // Needs radio or tv to be set, which holds when a start method opened the activity with a
        // non-null target.
        request.setBrand(radio != null ? radio.getName() : tv.getName());
        request.setContactAllow(agreementAccepted);
        // The reply comes back through onApiResponseReceive as SEND_MESSAGE.
        sendRequest(request);
    }

}
