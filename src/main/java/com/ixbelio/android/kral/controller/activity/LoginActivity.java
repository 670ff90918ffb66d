/*
 * Handles sign-up and sign-in on one screen, plus sign-in through Facebook. authState decides what
 * the main button does: in register mode it checks the agreement and sends a RegisterRequest, in
 * login mode it sends a LoginRequest. The secondary button switches modes and updateModeUi
 * relabels the screen. A successful Facebook login hands its token to the backend as a
 * FacebookLoginRequest. Each successful API reply stores the user's email and sign-in kind in
 * preferences, closes the screen and shows a success toast.
 */
package com.ixbelio.android.kral.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixbelio.android.kral.App;
import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.controller.base.BaseActivity;
import com.ixbelio.android.kral.manager.FacebookLoginManager;
import com.ixbelio.android.kral.model.entity.FacebookProfile;
import com.ixbelio.android.kral.model.entity.User;
import com.ixbelio.android.kral.model.request.FacebookLoginRequest;
import com.ixbelio.android.kral.model.request.LoginRequest;
import com.ixbelio.android.kral.model.request.RegisterRequest;
import com.ixbelio.android.kral.model.response.BaseResponse;
import com.ixbelio.android.kral.model.response.FacebookLoginResponse;
import com.ixbelio.android.kral.utility.ValidationUtil;
import com.ixbelio.android.kral.view.widget.Snack;
import com.ixbelio.android.kral.view.widget.Tost;
import com.ixbelio.android.kral.view.widget.TransparentTextInputLayout;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ibBack)
    ImageButton ibBack;

    @BindView(R.id.btnFacebook)
    Button btnFacebook;

    @BindView(R.id.etEmail)
    EditText etEmail;

    @BindView(R.id.tilEmail)
    TransparentTextInputLayout tilEmail;

    @BindView(R.id.etPassword)
    EditText etPassword;

    @BindView(R.id.tilPassword)
    TransparentTextInputLayout tilPassword;

    @BindView(R.id.chbAgreement)
    CheckBox chbAgreement;

    @BindView(R.id.tvAgreement)
    TextView tvAgreement;

    @BindView(R.id.btnRegister)
    Button btnRegister;

    @BindView(R.id.btnLogin)
    Button btnLogin;

    @BindView(R.id.btnForget)
    Button btnForget;

    @BindView(R.id.actionTitleTextview)
    TextView actionTitleTextView;

    @BindView(R.id.agreementContainer)
    LinearLayout agreementContainer;

    /**
     * Starts in register mode; prepareUI applies it to the views through updateModeUi.
     */
    AuthState authState = AuthState.REGISTER_STATE;

    private FacebookLoginManager facebookLoginManager;

    /**
     * A Facebook login turns into a backend login: the profile's token is sent as a
     * FacebookLoginRequest. Logout events are ignored.
     */
    private FacebookLoginManager.Callback facebookCallback = new FacebookLoginManager.Callback() {
        @Override
        public void onLoggedIn(FacebookProfile profile) {
            String token = profile.getToken();
            sendFacebookLogin(token);
        }

        @Override
        public void onLoggedOut() {
            // not implemented
        }
    };

    /**
     * btnRegister is the submit button in both modes and btnLogin is the mode switch, so their
     * labels swap with the mode. The agreement row is hidden in login mode because only
     * registration checks it.
     */
    private void updateModeUi() {
        if (authState == AuthState.LOGIN_STATE) {
            agreementContainer.setVisibility(View.GONE);
            btnRegister.setText(R.string.login_button_text_lower);
            actionTitleTextView.setText(R.string.login_button_text_lower);
            btnLogin.setText(R.string.login_activity_no_account_register);
        } else {
            agreementContainer.setVisibility(View.VISIBLE);
            btnRegister.setText(R.string.login_activity_sign_up_textview);
            actionTitleTextView.setText(R.string.login_activity_sign_up_textview);
            btnLogin.setText(R.string.login_activity_already_got_account_sign_in);
        }
    }

    /**
     * Checks run in order and stop at the first failure, so at most one error is shown. The
     * trimmed password needs at least 6 characters: "abc12" (5) fails, "abc123" passes. The
     * agreement checkbox is only required when isLogin is false.
     */
    private boolean validateInput(boolean isLogin) {
        String email = etEmail.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (!ValidationUtil.email(email)) {
            tilEmail.setError(getString(R.string.login_activity_email_validation));
            return false;
        } else if (password.length() <= 5) {
            tilPassword.setError(getString(R.string.login_activity_password_validation));
            return false;
        } else if (!isLogin && !chbAgreement.isChecked()) {
            Snack.error(activity, R.string.login_activity_agreement_validation);
            return false;
        }
        return true;
    }

    private void sendFacebookLogin(String token) {
        FacebookLoginRequest request = new FacebookLoginRequest();
        request.setToken(token);
        sendRequest(request);
    }

    private void sendLogin() {
        String email = etEmail.getText().toString();
        String password = etPassword.getText().toString();
        LoginRequest request = new LoginRequest();
        request.setEmail(email);
        request.setPassword(password);
        sendRequest(request);
    }

    private void sendRegister() {
        String email = etEmail.getText().toString();
        String password = etPassword.getText().toString();
        RegisterRequest request = new RegisterRequest();
        User user = new User();
        user.setEmail(email);
        user.setPassword(password);
        request.setUser(user);
        sendRequest(request);
    }

    /**
     * Routes by login state: a logged-in user goes to settings, anyone else to this screen.
     */
    public static void openProfile(Activity activity, App app) {
        if (app.isLoggedIn()) {
            // if user is already logged in, open settings page
            SettingsActivity.start(activity);
        } else {
            // if user has not already logged in yet, open login page
            start(activity);
        }
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is passed on to facebookLoginManager.
        facebookLoginManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onApiResponseReceive(ApiMethod method, BaseResponse response, boolean isSuccessful) {
        // The saved email is the field's text after trimming. Of the failures, only a failed
        // REGISTER shows a message here; failed LOGIN and FACEBOOK_LOGIN replies do nothing.
        if (method == ApiMethod.LOGIN && isSuccessful) {
            String email = etEmail.getText().toString().trim();
            getPreference().setUserEmail(email);
            // false marks an email/password sign-in, unlike the true stored for the Facebook path
            // below.
            getPreference().setLoggedInBySocialMedia(false);
            finish();
            Tost.success(context, R.string.login_activity_success_message);
        } else if (method == ApiMethod.REGISTER) {
            if (isSuccessful) {
                String email = etEmail.getText().toString().trim();
                getPreference().setUserEmail(email);
                getPreference().setLoggedInBySocialMedia(false);
                finish();
                Tost.success(context, R.string.login_activity_success_message);
            } else {
                Tost.error(context, R.string.login_activity_register_error_message);
            }
        } else if (method == ApiMethod.FACEBOOK_LOGIN && isSuccessful) {
            // Facebook sign-in has no typed email, so the email comes from the server's response;
            // this cast assumes that response type.
            FacebookLoginResponse facebookLoginResponse = (FacebookLoginResponse) response;
            getPreference().setUserEmail(facebookLoginResponse.getEmail());
            getPreference().setLoggedInBySocialMedia(true);
            finish();
            Tost.success(context, R.string.login_activity_success_message);
        }
    }

    @Override
    public void onClick(View v) {
        if (ibBack == v) {
            onBackPressed();
        } else if (btnRegister == v) {
            // The same button submits in either mode; login validation passes true so the
            // agreement check is skipped.
            if (authState == AuthState.LOGIN_STATE) {
                if (validateInput(true)) sendLogin();
            } else {
                if (validateInput(false)) sendRegister();
            }
        } else if (btnLogin == v) {
            if (authState == AuthState.LOGIN_STATE) {
                // Flips between the two states; updateModeUi must follow, or the labels would show
                // the old mode.
                authState = AuthState.REGISTER_STATE;
            } else {
                authState = AuthState.LOGIN_STATE;
            }
            updateModeUi();
        } else if (btnFacebook == v) {
            // The result comes back asynchronously through facebookCallback, not from this call.
            facebookLoginManager.login();
        } else if (tvAgreement == v) {
            AgreementsActivity.start(activity, AgreementsActivity.USER_AGREEMENT);
        } else if (btnForget == v) {
            ForgetPasswordActivity.start(activity);
        }
    }

    @Override
    public void prepareUI() {
        super.prepareUI();
        // Applies the initial authState, register mode, to the labels and the agreement row.
        updateModeUi();
    }

    @Override
    public void setListeners() {
        ibBack.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnForget.setOnClickListener(this);
        btnFacebook.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void assignObjects() {
        // onClick and onActivityResult both use this manager, so they rely on assignObjects having
        // run first.
        facebookLoginManager = new FacebookLoginManager(activity, facebookCallback);
    }

    /**
     * The two modes of the screen; the value decides both the labels and which request the submit
     * button sends.
     */
    enum AuthState {
        LOGIN_STATE,
        REGISTER_STATE
    }
}
