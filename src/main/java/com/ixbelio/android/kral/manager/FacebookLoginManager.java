package com.ixbelio.android.kral.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.model.entity.FacebookProfile;
import com.ixbelio.android.kral.utility.L;
import com.ixbelio.android.kral.view.widget.Snack;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * Wraps the LoginManager singleton with one CallbackManager per instance. Login results reach
 * loginCallback only if the host forwards onActivityResult to this class.
 */
public class FacebookLoginManager {

    /**
     * Listener for user actions like login or logout.
     */
    public static class Callback {

        /**
         * Called when user logs in successfully.
         *
         * @param profile Profile
         */
        public void onLoggedIn(FacebookProfile profile) {
        }

        /**
         * Called when user logs out.
         */
        public void onLoggedOut() {
        }
    }

    /**
     * Callback receiver
     */
    private CallbackManager callbackManager;

    /**
     * Facebook login callback
     */
    private FacebookCallback<LoginResult> loginCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(final LoginResult loginResult) {
            L.e("FacebookLoginManager", "onSuccess");
            // The current profile can still be null right after login, so a ProfileTracker waits
            // for it and stops at the first change.
            final Profile profile = Profile.getCurrentProfile();
            if (profile == null) {
                new ProfileTracker() {
                    @Override
                    protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                        stopTracking();
                        resolveProfile(loginResult, currentProfile);
                    }
                }.startTracking();
            } else {
                resolveProfile(loginResult, profile);
            }
        }

        @Override
        public void onCancel() {
            L.e("FacebookLoginManager", "onCancel");
        }

        @Override
        public void onError(FacebookException error) {
            L.e("FacebookLoginManager", "onError: " + error.getMessage());
            error.printStackTrace();
            // A connection failure is detected by matching text in the exception's string form.
            // The snackbar's retry button calls login() again.
            if (error.toString().contains("CONNECTION_FAILURE"))
                Snack.error(activity, R.string.api_error_message_no_connection, R.string.api_error_snackbar_retry_button, loginClickListener, Snackbar.LENGTH_INDEFINITE);
            // An authorization error while a token is still present logs out, which also calls
            // callback.onLoggedOut().
            if ((error instanceof FacebookAuthorizationException) && AccessToken.getCurrentAccessToken() != null) {
                logout();
            }
        }
    };

    /**
     * Calling activity
     */
    private Activity activity;

    /**
     * Stores profile information after login.
     */
    private FacebookProfile profile;

    /**
     * Actions callback
     */
    private Callback callback;

    /**
     * @see FacebookLoginManager#Callback
     */
    public FacebookLoginManager(Fragment fragment, Callback callback) {
        // fragment.getActivity() is null while the fragment is not attached, so construct only
        // from an attached fragment.
        this(fragment.getActivity(), callback);
    }

    /**
     * Overloaded Constructor
     */
    public FacebookLoginManager(Activity activity, Callback callback) {
        this.activity = activity;
        this.callbackManager = CallbackManager.Factory.create();
        // LoginManager is shared, so each instance registers its own CallbackManager with it.
        // Results arrive only through the CallbackManager that onActivityResult feeds.
        LoginManager.getInstance().registerCallback(callbackManager, loginCallback);
        this.callback = callback;
    }

    /**
     * Fetches profile information.
     *
     * @param loginResult LoginResult
     * @param profile     Profile
     */
    private void requestProfile(final LoginResult loginResult, final Profile profile) {
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                // A failed request gives no object; its error goes the way of a failed login.
                if (object == null) {
                    loginCallback.onError(response.getError().getException());
                    return;
                }
                // Gson maps the Graph fields onto FacebookProfile by name. The token is added
                // afterwards from the login's access token.
                FacebookLoginManager.this.profile = (new Gson()).fromJson(object.toString(), FacebookProfile.class);
                FacebookLoginManager.this.profile.setToken(loginResult.getAccessToken().getToken());
                callback.onLoggedIn(FacebookLoginManager.this.profile);
            }
        });
        Bundle parameters = new Bundle();
        // Only these fields are requested. Email comes back only if the user granted the email
        // permission asked for in login().
        parameters.putString("fields", "id, name, middle_name, first_name, last_name, email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Listens login click button events.
     */
    private View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            login();
        }
    };

    /**
     * Initiates facebook login.
     */
    public void login() {
        L.e("FacebookLoginManager", "login");
        // The outcome arrives through onActivityResult and then loginCallback, not as a return
        // value.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    /**
     * Helper method to manage activity results.
     *
     * @param requestCode request code
     * @param resultCode  result code
     * @param data        data intent
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Must be called from the host's onActivityResult, or loginCallback never fires.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fetches facebook profile information.
     *
     * @return FacebookProfile
     */
    public FacebookProfile getFacebookProfile() {
        return profile;
    }

    /**
     * Facebook logout
     */
    public void logout() {
        // Facebook logout
        LoginManager.getInstance().logOut();
        // callback is called without a null check, so a Callback must be supplied at construction.
        callback.onLoggedOut();
    }

    /**
     * Called when user successfully logged in to Facebook.
     *
     * @param loginResult LoginResult
     * @param profile     Profile
     */
    private void resolveProfile(LoginResult loginResult, Profile profile) {
        requestProfile(loginResult, profile);
    }


}
