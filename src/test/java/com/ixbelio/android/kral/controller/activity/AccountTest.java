/*
 * Exercises the account flows end to end against the local ApiServer: registration, login, logout,
 * password change and reset, account deletion, Facebook sign-in, and a session the server no
 * longer accepts. Each flow enters through LoginActivity.openProfile from a bare host activity.
 * Each following screen is built from the intent the previous one recorded, and an API listener is
 * attached to it so tests can wait on responses by ApiMethod. Each test registers its own email,
 * so no test depends on accounts that another test created on the shared server.
 */
package com.ixbelio.android.kral.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.facebook.FacebookActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ixbelio.android.kral.ApiStub;
import com.ixbelio.android.kral.App;
import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.controller.base.BaseActivity;
import com.ixbelio.android.kral.helper.AdHelperTest;
import com.ixbelio.android.kral.manager.api.ApiManager;
import com.ixbelio.android.kral.model.entity.DeleteUser;
import com.ixbelio.android.kral.model.request.DeleteUserRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Used for every registration. Tests that log in again, change the password or delete the
     * account rely on it matching.
     */
    private static final String PASSWORD = "secret1";

    private App app;
    /**
     * Every method answered to any screen built by next(), successful or not, in arrival order.
     * Duplicates are kept, so counts can be asserted.
     */
    private final List<ApiMethod> responses = new ArrayList<>();

    @Before
    public void setUp() throws ReflectiveOperationException {
        ApiStub.start();
        app = App.getInstance();
        // Defaults to true so that a push-token send adds no responses to tests that do not check
        // for it.
        pushTokenSent(true);
    }

    /** The flag is static and outlives a test: each test sets it as the process would have it. */
    private static void pushTokenSent(boolean sent) throws ReflectiveOperationException {
        // Private static field of BaseActivity reached by reflection. A rename there surfaces here
        // as NoSuchFieldException.
        Field field = BaseActivity.class.getDeclaredField("pushTokenSent");
        field.setAccessible(true);
        // The target is null because the field is static.
        field.setBoolean(null, sent);
    }

    /** Builds the screen that `from` started, with the intent it built, and records its responses. */
    private <T extends BaseActivity> T next(Activity from, Class<T> type) {
        // Consumes the oldest recorded start, so each call sees the next screen. A null intent
        // fails at getComponent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).create();
        // The listener is added after create but before start and resume, so requests the screen
        // sends when it starts are recorded.
        controller.get().addApiListener((method, response, success) -> responses.add(method));
        return controller.start().resume().visible().get();
    }

    /** The profile button of the tabs: login when logged out, settings when logged in. */
    private <T extends BaseActivity> T openProfile(Class<T> expected) {
        // A plain Activity is enough as host, because only the intent it records is used.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity.openProfile(host, app);
        return next(host, expected);
    }

    private LoginActivity submit(boolean logIn, String email, String password) {
        LoginActivity login = openProfile(LoginActivity.class);
        // With logIn, the login mode is chosen first and btnRegister then submits a login instead
        // of a registration. The agreement box is checked in both cases.
        if (logIn) login.btnLogin.performClick();
        login.etEmail.setText(email);
        login.etPassword.setText(password);
        login.chbAgreement.setChecked(true);
        login.btnRegister.performClick();
        return login;
    }

    private void register(String email) {
        // isFinishing turns true only when the screen closes after a successful answer. A refused
        // registration times out after ten seconds.
        ApiStub.idleUntil(submit(false, email, PASSWORD)::isFinishing);
        assertTrue(app.isLoggedIn());
    }

    private static String lastToast() {
        // Reads the newest toast's view as a TextView. If no toast has been shown, getLatestToast
        // returns null and this throws.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void registerSendsPushTokenOnceThenLogsOut() throws ReflectiveOperationException {
        // Set to false so this test sees the push-token send that would otherwise be skipped.
        pushTokenSent(false);
        // An email without an at sign should stop at validation, before any request is made.
        LoginActivity login = submit(false, "no-at-sign", PASSWORD);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.login_activity_email_validation), login.tilEmail.getError());
        // No ProgressDialog fragment means no request was started.
        assertNull("nothing is sent", login.getSupportFragmentManager().findFragmentByTag("ProgressDialog"));

        register("register@member.example");
        SettingsActivity settings = openProfile(SettingsActivity.class);
        assertEquals("register@member.example", settings.tvEmail.getText().toString());
        // With the flag false, the first settings screen of the logged-in member sends the push
        // token.
        ApiStub.idleUntil(() -> responses.contains(ApiMethod.SET_PUSH_TOKEN));

        // A second settings screen lets the final count show that the token is not sent again.
        settings = openProfile(SettingsActivity.class);
        List<ApiMethod> appResponses = new ArrayList<>();
        // Listens on the shared ApiManager rather than the screen, because the unregister answer
        // arrives after settings has handed over to MainActivity. Only successful answers are
        // kept.
        ApiManager.getInstance(app).addListener((method, response, success) -> {
            if (success) appResponses.add(method);
        });
        settings.flLogout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("AlertDialog");
        // Confirms the logout in the alert dialog. The app logs out at once, before the server
        // answers.
        dialog.requireView().findViewById(R.id.btnPositive).performClick();
        assertFalse(app.isLoggedIn());
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        ApiStub.idleUntil(() -> appResponses.contains(ApiMethod.UNREGISTER_DEVICE));
        // Exactly one push-token send across both settings screens, counted from responses.
        assertEquals(1, Collections.frequency(responses, ApiMethod.SET_PUSH_TOKEN));
    }

    /** With Play services, a member's resume asks Firebase for the token, and sends none while Firebase gives none. */
    @Test
    @Config(shadows = AdHelperTest.PlayServices.class, instrumentedPackages = "com.google.android.gms.common")
    public void withPlayServicesNoPushTokenIsSentWhileFirebaseGivesNone() throws ReflectiveOperationException {
        AdHelperTest.PlayServices.result = ConnectionResult.SUCCESS;
        pushTokenSent(false);
        register("firebase@member.example");
        openProfile(SettingsActivity.class);
        // Asks Firebase for a token the same way and waits for the task. It is expected to
        // complete without success, and no SET_PUSH_TOKEN answer may have arrived.
        Task<String> token = FirebaseMessaging.getInstance().getToken();
        ApiStub.idleUntil(token::isComplete);
        assertFalse(token.isSuccessful());
        assertFalse(responses.contains(ApiMethod.SET_PUSH_TOKEN));
    }

    @Test
    public void logInRefusesWrongPasswordThenChangesPassword() {
        register("change@member.example");
        // Logs out locally only, so the next submit goes through login.
        app.logout();
        LoginActivity login = submit(true, "change@member.example", "wrong-password");
        // Waits for the LOGIN answer rather than for finishing, because a refused login keeps the
        // screen open.
        ApiStub.idleUntil(() -> responses.contains(ApiMethod.LOGIN));
        assertFalse(login.isFinishing());
        assertFalse(app.isLoggedIn());

        ApiStub.idleUntil(submit(true, "change@member.example", PASSWORD)::isFinishing);
        assertTrue(app.isLoggedIn());
        SettingsActivity settings = openProfile(SettingsActivity.class);
        settings.flChangePassword.performClick();
        // next() checks that the settings button started ChangePasswordActivity before building
        // it.
        ChangePasswordActivity change = next(settings, ChangePasswordActivity.class);
        change.etCurrentPassword.setText(PASSWORD);
        change.etNewPassword.setText("secret2");
        change.etNewPasswordAgain.setText("secret2");
        change.btnSave.performClick();
        // The toast is read only after the CHANGE_PASSWORD answer has arrived.
        ApiStub.idleUntil(() -> responses.contains(ApiMethod.CHANGE_PASSWORD));
        assertEquals(change.getString(R.string.change_password_activity_success_message), lastToast());
    }

    @Test
    public void facebookLoginOpensFacebookSignIn() {
        LoginActivity login = openProfile(LoginActivity.class);
        login.btnFacebook.performClick();
        // Only the intent for FacebookActivity is checked. It is started for a result, and the
        // Facebook sign-in itself is not run.
        assertEquals(FacebookActivity.class.getName(), shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void forgotPasswordMailsMembersOnly() {
        register("forgot@member.example");
        app.logout();
        LoginActivity login = openProfile(LoginActivity.class);
        login.btnForget.performClick();
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        // An unknown email gets an answer with an error toast. Because responses then already
        // holds FORGET_PASSWORD, the second attempt waits on isFinishing instead.
        forget.etEmail.setText("nobody@member.example");
        forget.btnSend.performClick();
        ApiStub.idleUntil(() -> responses.contains(ApiMethod.FORGET_PASSWORD));
        assertEquals(forget.getString(R.string.forget_password_activity_error_message), lastToast());

        forget.etEmail.setText("forgot@member.example");
        forget.btnSend.performClick();
        ApiStub.idleUntil(forget::isFinishing);
        assertEquals(forget.getString(R.string.forget_password_activity_success_message), lastToast());
    }

    @Test
    public void deleteAccountLogsOut() {
        register("delete@member.example");
        SettingsActivity settings = openProfile(SettingsActivity.class);
        settings.flDeleteUser.performClick();
        DeleteUserActivity delete = next(settings, DeleteUserActivity.class);
        delete.etPassword.setText(PASSWORD);
        delete.btnDelete.performClick();
        ApiStub.idleUntil(delete::isFinishing);
        assertFalse(app.isLoggedIn());
        assertEquals(MainActivity.class.getName(), shadowOf(delete).getNextStartedActivity().getComponent().getClassName());

        // Logging in with the deleted account still gets a LOGIN answer, but the app must stay
        // logged out.
        submit(true, "delete@member.example", PASSWORD);
        ApiStub.idleUntil(() -> responses.contains(ApiMethod.LOGIN));
        assertFalse(app.isLoggedIn());
    }

    @Test
    public void authFailureOpensLogin() throws ReflectiveOperationException {
        pushTokenSent(false);
        register("gone@member.example");
        // The account is deleted elsewhere, so the server refuses the app's token.
        DeleteUser user = new DeleteUser();
        user.setPassword(PASSWORD);
        DeleteUserRequest request = new DeleteUserRequest();
        request.setUser(user);
        // A separate ApiManager from the one the screens use sends the deletion, so the app still
        // holds the old session.
        ApiManager elsewhere = ApiManager.newInstance(app);
        elsewhere.addListener((method, response, success) -> responses.add(method));
        elsewhere.send(request);
        ApiStub.idleUntil(() -> responses.contains(ApiMethod.DELETE_USER));

        SettingsActivity settings = openProfile(SettingsActivity.class);
        // Peeks without consuming, so the next line can read the same recorded start.
        ApiStub.idleUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
