/*
 * Application subclass that holds process-wide state: the auth token, the advertising ID, and the
 * pages and contact numbers loaded from the API. onCreate sets the static instance, starts the
 * SDKs, begins an asynchronous ad-ID lookup and restores a saved token onto the ApiManager.
 * Successful login, Facebook login and register responses pass through onApiResponseReceive into
 * one token path that updates the field, the ApiManager and the preferences together. logout
 * reverses that path after asking the server to drop the push token. Other screens read the cached
 * values through getInstance and the getters.
 */
package com.ixbelio.android.kral;

import android.app.Application;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.obleno.sdk.OblenoSDK;
import com.obleno.sdk.OblenoSDKConfig;
import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.constant.PageType;
import com.ixbelio.android.kral.controller.EventListener;
import com.ixbelio.android.kral.helper.PreferenceHelper;
import com.ixbelio.android.kral.manager.api.ApiListener;
import com.ixbelio.android.kral.manager.api.ApiManager;
import com.ixbelio.android.kral.model.entity.Page;
import com.ixbelio.android.kral.model.request.UnregisterRequest;
import com.ixbelio.android.kral.model.response.BaseResponse;
import com.ixbelio.android.kral.model.response.FacebookLoginResponse;
import com.ixbelio.android.kral.model.response.GetContactNumbersResponse;
import com.ixbelio.android.kral.model.response.GetPagesResponse;
import com.ixbelio.android.kral.model.response.LoginResponse;
import com.ixbelio.android.kral.model.response.RegisterResponse;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.huawei.hms.ads.HwAds;
import com.jakewharton.threetenabp.AndroidThreeTen;

import java.util.List;

public class App extends Application implements ApiListener, EventListener {

    /**
     * Assigned in onCreate; getInstance returns null before that runs.
     */
    public static App sInstance;

    private ApiManager              apiManager;
    private PreferenceHelper        preferenceHelper;
    /**
     * Kept equal to the token saved in preferences and the one set on the ApiManager; null or
     * empty means logged out.
     */
    private String                  authToken;
    /**
     * Filled by fetchAdvertisingId once the background lookup finishes; null until then, and left
     * null if the lookup fails.
     */
    private String                  adId;
    /**
     * False until the lookup completes, so getAdLat reads "0" before then.
     */
    private boolean                 adLimitTracking;
    /**
     * Null until a successful GET_PAGES response arrives.
     */
    private List<Page>              pages;
    private GetContactNumbersResponse contactNumbers;

    @Override
    public void onEventReceive(int eventId, Object... args) {

    }

    @Override
    public void onApiResponseReceive(ApiMethod apiMethod, BaseResponse baseResponse, boolean success) {
        // Each data or token branch runs only on success, and its cast assumes the response class
        // that matches the method. UNREGISTER_DEVICE is passed on whether or not it succeeded.
        if (apiMethod == ApiMethod.GET_PAGES && success)
            pages = ((GetPagesResponse) baseResponse).getPages();
        else if(apiMethod == ApiMethod.GET_CONTACT_NUMBERS && success)
            contactNumbers = (GetContactNumbersResponse) baseResponse;
        else if (apiMethod == ApiMethod.LOGIN && success)
            applyLogin((LoginResponse) baseResponse);
        else if (apiMethod == ApiMethod.FACEBOOK_LOGIN && success)
            applyFacebookLogin((FacebookLoginResponse) baseResponse);
        else if (apiMethod == ApiMethod.REGISTER && success)
            applyRegister((RegisterResponse) baseResponse);
        else if (apiMethod == ApiMethod.UNREGISTER_DEVICE)
            onUnregistered(baseResponse);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance returns this instance as soon as onCreate begins.
        sInstance = this;
        apiManager = ApiManager.getInstance(this);
        preferenceHelper = new PreferenceHelper(this);
        AndroidThreeTen.init(this);
        OblenoSDKConfig config = new OblenoSDKConfig("YOUR_OBLENO_ID",  "YOUR_OBLENO_NAME");
        OblenoSDK.INSTANCE.initialize(this, config);
        FacebookSdk.fullyInitialize();
        HwAds.init(this);
        // Returns at once; adId and adLimitTracking are filled later, on the main thread.
        fetchAdvertisingId();

        authToken = preferenceHelper.getAuthToken();

        // Only a non-empty saved token is installed, so a fresh install starts with no token on
        // the ApiManager.
        if (!TextUtils.isEmpty(authToken)) {
            apiManager.setAuthorizationToken(authToken);
        }
    }

    /**
     * Clears the token in memory, on the ApiManager and in preferences, plus the social-login flag
     * and saved email, so isLoggedIn turns false and a restart restores nothing.
     */
    private void clearSession() {
        authToken = null;
        apiManager.setAuthorizationToken(null);
        preferenceHelper.setAuthToken(null);
        preferenceHelper.setLoggedInBySocialMedia(false);
        preferenceHelper.setUserEmail(null);
    }

    private void fetchAdvertisingId() {
        new AsyncTask<Void, Void, AdvertisingIdClient.Info>(){
            @Override
            protected AdvertisingIdClient.Info doInBackground(Void... params) {
                AdvertisingIdClient.Info adInfo = null;
                try {
                    // This call blocks, which is why it runs in doInBackground; any exception
                    // yields null and leaves adId unset.
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(App.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return adInfo;
            }

            @Override
            protected void onPostExecute(AdvertisingIdClient.Info result) {
                if (result != null) {
                    try {
                        adId = result.getId();
                        adLimitTracking = result.isLimitAdTrackingEnabled();
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * Same three steps as applyLogin and applyRegister: field, ApiManager and preferences stay in
     * step, so onCreate can restore the token after a restart.
     */
    private void applyFacebookLogin(FacebookLoginResponse response) {
        authToken = response.getAccessToken();
        apiManager.setAuthorizationToken(authToken);
        preferenceHelper.setAuthToken(authToken);
    }

    private void applyLogin(LoginResponse response) {
        authToken = response.getAccessToken();
        apiManager.setAuthorizationToken(authToken);
        preferenceHelper.setAuthToken(authToken);
    }

    private void applyRegister(RegisterResponse response) {
        authToken = response.getAccessToken();
        apiManager.setAuthorizationToken(authToken);
        preferenceHelper.setAuthToken(authToken);
    }

    private void onUnregistered(BaseResponse response) {

    }

    private void unregisterDevice() {
        // Sends only while a token exists.
        if (isLoggedIn()) {
            PreferenceHelper helper = new PreferenceHelper(getApplicationContext());
            UnregisterRequest request = new UnregisterRequest();
            // The push token the server should drop is read from preferences.
            request.setToken(helper.getPushToken());
            apiManager.send(request);
        }
    }

    public void logout() {
        // Must run before clearSession; once the token is cleared, isLoggedIn is false and no
        // unregister request would be sent.
        unregisterDevice();
        clearSession();
    }

    public String getAdId() {
        return adId;
    }

    public String getAdLat() {
        // Encodes the limit-ad-tracking flag as "1" or "0".
        return adLimitTracking ? "1" : "0";
    }

    public List<Page> getPages() {
        return pages;
    }

    /**
     * Linear scan returning the first page whose type matches; null when pages is not loaded yet
     * or no page has that type.
     */
    public Page getPageByType(PageType pageType) {
        if (pages != null)
            for (Page page : pages) {
                if (page.getPageType() == pageType)
                    return page;
            }
        return null;
    }

    public GetContactNumbersResponse getGetContactNumbersResponse() {
        return contactNumbers;
    }

    public static App getInstance() {
        return sInstance;
    }

    public boolean isLoggedIn() {
        // TextUtils.isEmpty treats both null and "" as logged out.
        return !TextUtils.isEmpty(authToken);
    }

}
