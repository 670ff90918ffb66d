/*
 * These tests check ApiManager against ApiStub: the shape of every ApiMethod URL, that a request
 * keeps the token it was sent with, and the order in which listeners hear a response. The
 * two-argument send registers a temporary listener, runs the action, waits until a response
 * arrives and then removes the listener. The response and success flag stay in fields for the
 * caller to read. logIn registers a user, logs in and puts the returned access token on the
 * manager.
 */
package com.ixbelio.android.kral.manager.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ixbelio.android.kral.ApiStub;
import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.model.entity.User;
import com.ixbelio.android.kral.model.request.BaseRequest;
import com.ixbelio.android.kral.model.request.GetArticlesRequest;
import com.ixbelio.android.kral.model.request.GetUserCatchSongListRequest;
import com.ixbelio.android.kral.model.request.LoginRequest;
import com.ixbelio.android.kral.model.request.RegisterRequest;
import com.ixbelio.android.kral.model.response.BaseResponse;
import com.ixbelio.android.kral.model.response.LoginResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiManagerTest {

    private ApiManager apiManager;
    /**
     * The listener writes this on the main looper and the test reads it after idleUntil. It is
     * cleared before each send, so a value left from a previous call cannot end the wait.
     */
    private BaseResponse response;
    private boolean success;

    @Before
    public void setUp() {
        ApiStub.start();
        apiManager = ApiManager.newInstance(RuntimeEnvironment.getApplication());
        // Each test starts with no token, so only logIn can supply one.
        apiManager.setAuthorizationToken(null);
    }

    private BaseResponse send(BaseRequest request, ApiMethod expected) throws InterruptedException {
        return send(() -> apiManager.send(request), expected);
    }

    /** Runs the action and waits for the response of the expected method. */
    private BaseResponse send(Runnable action, ApiMethod expected) throws InterruptedException {
        response = null;
        ApiListener listener = (method, received, ok) -> {
            // A response for any other method fails the test from inside the callback.
            assertEquals(expected, method);
            response = received;
            success = ok;
        };
        apiManager.addListener(listener);
        action.run();
        ApiStub.idleUntil(() -> response != null);
        // The listener is removed after the wait, so later sends in the same test do not overwrite
        // the fields through it.
        apiManager.removeListener(listener);
        return response;
    }

    private void logIn(String email) throws InterruptedException {
        User user = new User();
        user.setEmail(email);
        user.setPassword("secret");
        RegisterRequest register = new RegisterRequest();
        register.setUser(user);
        // Registration must succeed before the login, which uses the same email and password.
        send(register, ApiMethod.REGISTER);
        assertTrue(success);
        LoginRequest login = new LoginRequest();
        login.setEmail(email);
        login.setPassword("secret");
        // The cast relies on ApiManager returning a LoginResponse for the LOGIN method.
        apiManager.setAuthorizationToken(((LoginResponse) send(login, ApiMethod.LOGIN)).getAccessToken());
    }

    @Test
    public void everyMethodUrlHasSingleSlashesAfterTheHost() {
        for (ApiMethod method : ApiMethod.values()) {
            // Only the scheme's own slashes are stripped, so a URL with a double slash anywhere
            // after the host fails, named by its method.
            assertFalse(method.name(), method.getUrl().replaceFirst("^https?://", "").contains("//"));
        }
    }

    @Test
    public void memberCallCarriesTheTokenSetWhenItWasSent() throws Exception {
        logIn("member@test.example");
        // The token is cleared right after send returns, before any response arrives. success then
        // shows that the request used the token that was set when send was called.
        send(() -> {
            apiManager.send(new GetUserCatchSongListRequest());
            apiManager.setAuthorizationToken(null);
        }, ApiMethod.GET_USER_CATCH_SONG_LIST);
        assertTrue(success);
    }

    /** Stands for App, which implements ApiListener and registers nowhere. */
    public static class ListeningApplication extends Application implements ApiListener {
        /**
         * Each call appends to this list, so the test can check both the order and the number of
         * calls.
         */
        final List<String> heard = new ArrayList<>();

        @Override
        public void onApiResponseReceive(ApiMethod apiMethod, BaseResponse response, boolean success) {
            heard.add("application");
        }
    }

    @Test
    @Config(application = ListeningApplication.class)
    public void applicationHearsEachResponseFirstAndOnce() throws Exception {
        ListeningApplication application = (ListeningApplication) RuntimeEnvironment.getApplication();
        // The screen listener is added first and the application second, yet the expected list
        // puts the application first with one entry. So the application must hear each response
        // before the other listeners, and only once, even after being added as a listener.
        apiManager.addListener((method, received, ok) -> application.heard.add("screen"));
        apiManager.addListener(application);
        send(new GetArticlesRequest(), ApiMethod.GET_ARTICLES);
        assertEquals(List.of("application", "screen"), application.heard);
    }
}
