package com.ixbelio.android.kral.manager.api;

import static org.junit.Assert.assertArrayEquals;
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
import com.ixbelio.android.kral.model.request.UploadAudioRequest;
import com.ixbelio.android.kral.model.response.BaseResponse;
import com.ixbelio.android.kral.model.response.GetArticlesResponse;
import com.ixbelio.android.kral.model.response.GetUserCatchSongListResponse;
import com.ixbelio.android.kral.model.response.LoginResponse;
import com.ixbelio.android.kral.model.response.UploadAudioResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiManagerTest {

    private ApiManager apiManager;
    private BaseResponse response;
    private boolean success;

    @Before
    public void setUp() {
        ApiStub.start();
        apiManager = ApiManager.newInstance(RuntimeEnvironment.getApplication());
        apiManager.setAuthorizationToken(null);
    }

    private BaseResponse send(BaseRequest request, ApiMethod expected) throws InterruptedException {
        return send(() -> apiManager.send(request), expected);
    }

    /** Runs the action and waits for the response of the expected method. */
    private BaseResponse send(Runnable action, ApiMethod expected) throws InterruptedException {
        response = null;
        ApiListener listener = (method, received, ok) -> {
            assertEquals(expected, method);
            response = received;
            success = ok;
        };
        apiManager.addListener(listener);
        action.run();
        ApiStub.idleUntil(() -> response != null);
        apiManager.removeListener(listener);
        return response;
    }

    private void logIn(String email) throws InterruptedException {
        User user = new User();
        user.setEmail(email);
        user.setPassword("secret");
        RegisterRequest register = new RegisterRequest();
        register.setUser(user);
        send(register, ApiMethod.REGISTER);
        assertTrue(success);
        LoginRequest login = new LoginRequest();
        login.setEmail(email);
        login.setPassword("secret");
        apiManager.setAuthorizationToken(((LoginResponse) send(login, ApiMethod.LOGIN)).getAccessToken());
    }

    @Test
    public void queryRequestGetsTheAskedPage() throws Exception {
        GetArticlesRequest request = new GetArticlesRequest();
        request.setPage(2);
        GetArticlesResponse articles = (GetArticlesResponse) send(request, ApiMethod.GET_ARTICLES);
        assertTrue(success);
        assertEquals(2, articles.getPagination().getCurrentPage());
        assertEquals(articles.getPagination().getItemCount() - 20, articles.getArticles().size());
    }

    @Test
    public void memberCallCarriesTheTokenSetWhenItWasSent() throws Exception {
        logIn("member@test.example");
        send(() -> {
            apiManager.send(new GetUserCatchSongListRequest());
            apiManager.setAuthorizationToken(null);
        }, ApiMethod.GET_USER_CATCH_SONG_LIST);
        assertTrue(success);
    }

    /** Stands for App, which implements ApiListener and registers nowhere. */
    public static class ListeningApplication extends Application implements ApiListener {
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
        apiManager.addListener((method, received, ok) -> application.heard.add("screen"));
        apiManager.addListener(application);
        send(new GetArticlesRequest(), ApiMethod.GET_ARTICLES);
        assertEquals(List.of("application", "screen"), application.heard);
    }

    @Test
    public void audioIsUploadedAsMultipart() throws Exception {
        logIn("singer@test.example");
        File file = File.createTempFile("record", ".m4a");
        byte[] audio = {0, 1, 2, (byte) 255, '\r', '\n', '-', '-'};
        Files.write(file.toPath(), audio);
        UploadAudioRequest request = new UploadAudioRequest();
        request.setFile(file);
        UploadAudioResponse upload = (UploadAudioResponse) send(request, ApiMethod.UPLOAD_AUDIO);
        assertTrue(success);
        assertTrue(upload.getFileName().endsWith(file.getName()));
        try (java.io.InputStream in = new URL(upload.getFullPath()).openStream()) {
            assertArrayEquals(audio, in.readAllBytes());
        }
    }

    @Test
    public void memberCallWithoutTokenFailsAsAuthFailure() throws Exception {
        BaseResponse failed = send(new GetUserCatchSongListRequest(), ApiMethod.GET_USER_CATCH_SONG_LIST);
        assertFalse(success);
        assertTrue(failed instanceof GetUserCatchSongListResponse);
        assertEquals(ApiErrorType.AUTH_FAILURE, failed.getApiErrorType());
        assertEquals("Please log in", failed.getMessage());
    }
}
