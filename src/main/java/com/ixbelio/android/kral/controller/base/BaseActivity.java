/*
 * Adds push-token registration and auth-failure redirection to the manager-based activity
 * lifecycle. On every resume, a logged-in user's push token is fetched from Firebase when Google
 * Play services are available, and otherwise from HMS on a separate thread. The token is saved to
 * preferences and sent to the server as a SET_PUSH_TOKEN request. The API response callback sets a
 * static flag once that request succeeds, which stops further registration in any activity. The
 * same callback redirects to login on auth failures.
 */
package com.ixbelio.android.kral.controller.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.controller.activity.LoginActivity;
import com.ixbelio.android.kral.helper.PreferenceHelper;
import com.ixbelio.android.kral.manager.api.ApiErrorType;
import com.ixbelio.android.kral.model.request.SetPushTokenRequest;
import com.ixbelio.android.kral.model.response.BaseResponse;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;

/**
 * Base class for all activities related with the interface. It's used to unify the job flow of other
 * activities.
 */
public abstract class BaseActivity extends BaseManagerActivity {
    /**
     * This flag is static, so it is shared by all activities for the life of the process. It is
     * only ever set to true, so after one successful SET_PUSH_TOKEN response no later resume sends
     * the token again.
     */
    private static boolean pushTokenSent;
    public BaseActivity activity = this;

    private void requestHmsToken() {
        new Thread() {
            @Override
            public void run() {
                try {
                    String token = HmsInstanceId.getInstance(BaseActivity.this).getToken("YOUR_HMS_APP_ID", "HCM");
                    Log.i("HMS PUSH", "get token succeeded");
                    // An empty or null token is dropped, so nothing is sent and the flag stays
                    // false, and the next resume tries again.
                    if (!TextUtils.isEmpty(token)) {
                        sendPushTokenToServer(token);
                    }
                } catch (ApiException e) {
                    Log.e("HMS PUSH", "get token failed, " + e);
                }
            }
        }.start();
    }

    private void sendPushTokenToServer(String token) {
        PreferenceHelper preferenceHelper = new PreferenceHelper(getApplicationContext());
        SetPushTokenRequest setPushTokenRequest = new SetPushTokenRequest();
        preferenceHelper.setPushToken(token);
        setPushTokenRequest.setToken(token);
        // Only this HMS path gives the request a device type; the Firebase path leaves it unset.
        setPushTokenRequest.setDeviceType("huawei");
        sendRequest(setPushTokenRequest,false);
    }

    private void registerPushToken() {
        // Either condition ends the attempt. A failed earlier attempt leaves pushTokenSent false,
        // so each resume retries.
        if (!getApp().isLoggedIn() || pushTokenSent)
            return;
        if (isGooglePlayServicesAvailable(context)) {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            // A failed token fetch is ignored without sending anything;
                            // registration is retried on the next resume.
                            if (!task.isSuccessful()) {
                                return;
                            }
                            PreferenceHelper preferenceHelper = new PreferenceHelper(getApplicationContext());
                            String token = task.getResult();
                            SetPushTokenRequest setPushTokenRequest = new SetPushTokenRequest();
                            preferenceHelper.setPushToken(token);
                            setPushTokenRequest.setToken(token);
                            sendRequest(setPushTokenRequest, false);

                        }
                    });
        } else {
            requestHmsToken();
        }
    }

    @Override
    public void onApiResponseReceive(ApiMethod method, BaseResponse response, boolean success) {
        super.onApiResponseReceive(method, response, success);
        //Redirect to login page on auth failure, except for the catch song list request
        if (!success && response.getApiErrorType() == ApiErrorType.AUTH_FAILURE
                && method != ApiMethod.GET_USER_CATCH_SONG_LIST) {
            LoginActivity.start(activity);
        } else if (method == ApiMethod.SET_PUSH_TOKEN && success) {
            // Only a successful response sets the flag; a failed one leaves it false, so the next
            // resume registers again.
            pushTokenSent = true;
        }
    }

    @Override
    public void onResumed() {
        super.onResumed();
        // This runs after the superclass has passed the resume on to its registered managers.
        registerPushToken();
    }

    public boolean isGooglePlayServicesAvailable(Context ctx) {
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ctx);
        return status == ConnectionResult.SUCCESS;

    }
}
