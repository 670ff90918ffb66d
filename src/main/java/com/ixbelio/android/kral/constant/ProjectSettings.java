package com.ixbelio.android.kral.constant;

import android.os.Environment;
import android.widget.Toast;

import com.android.volley.Request;
import com.ixbelio.android.kral.manager.api.ContentType;
import com.ixbelio.android.kral.manager.api.RequestType;
import com.ixbelio.android.kral.manager.api.ResponseFormat;

public abstract class ProjectSettings {

    /**
     * PROJECT TEMPLATE VERSION *
     */
    public static final int PROJECT_TEMPLATE_VERSION = 1;

    /**
     * GENERAL CONFIGS *
     */
    public static final String LOG_TAG = "ALBERUN";
    public static final int FORCE_UPDATE_VERSION = 333;

    public static final boolean IS_DEBUG = false;

    public static final boolean IS_PROD = true;
    public static final boolean PREFERENCE_ENCRYPTION_ENABLED = true;
    public static final boolean ACTIVITY_KEYBOARD_LISTENER_ENABLED = false;

    /**
     * REQUEST PARAMETERS *
     */
    public static final int API_DEFAULT_METHOD_TYPE = Request.Method.GET;
    public static final boolean API_DEFAULT_REQUEST_SHOWS_PROGRESS = true;
    public static final boolean API_DEFAULT_SHOWS_MESSAGE_BY_TOAST = false;
    public static final boolean API_DEFAULT_SHOW_SUCCESS_RESPONSE_MESSAGE = true;
    public static final boolean API_DEFAULT_SHOW_ERROR_RESPONSE_MESSAGE = true;
    public static final boolean PROGRESS_DIALOG_CANCELABLE_ENABLED = false;
    /**
     * Toast.LENGTH_SHORT is a duration flag, not a time in milliseconds.
     */
    public static final int API_DEFAULT_ERROR_RESPONSE_MESSAGE_DURATION = Toast.LENGTH_SHORT;
    public static final boolean API_DEFAULT_SHOW_RETRY_BUTTON_ON_ERROR = true;
    public static final ContentType API_DEFAULT_CONTENT_TYPE = ContentType.APPLICATION_JSON;
    public static final ResponseFormat API_DEFAULT_RESPONSE_FORMAT = ResponseFormat.JSON;
    public static final RequestType API_DEFAULT_REQUEST_TYPE = RequestType.BODY;

    public static final int API_TIMEOUT_DURATION = 30 * 1000;
    public static final int API_RETRY_COUNT = 1;

    public static final String API_DEFAULT_CHARSET = "UTF-8";

    /**
     * Computed once, when the class loads. The trailing slash lets a file name be appended
     * directly.
     */
    public static final String DEFAULT_IMAGE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/RadioApp/";

    /**
     * AD PARAMETERS *
     */
    public static final boolean IS_PROD_AD = true;

    /**
     * CRYPTO / AUTH CONFIGS *
     */
    public static final String API_HEADER_AUTHORIZATION_TOKEN_KEY = "Authorization";
    public static final boolean API_ENCRYPTION_ENABLED = false;
    /**
     * Must agree with CRYPTO_ALGORITHM; CBC needs an IV, and PKCS5 padding fills data out to whole
     * 16-byte AES blocks.
     */
    public static final String CRYPTO_TRANSFORMATION_TYPE = "AES/CBC/PKCS5Padding";
    public static final String CRYPTO_ALGORITHM = "AES";
    public static final String CRYPTO_CERTIFICATE_FACTORY_TYPE = "X509";
    public static final String CRYPTO_CERTIFICATE_ALGORITHM = "SHA1";

    /**
     * API CONFIGS *
     */

    public static final String API_BASE_URL = "https://www.station.example/";
    public static final String API_BASE_TEST_URL = "https://www.staging.example/";
    public static final String API_RECENT_VIDEO_URL = "https://video.example/api/redirect?PublisherId=8&ReferenceId={video_id}&SecretKey=SECRET_KEY_PLACEHOLDER&type=hls";


    /**
     * The system property that points the API at another server, such as the local stand-in in
     * stubs/ (for example -Dkral.api.url=http://127.0.0.1:8080/). Unset, the URLs stay as written.
     */
    public static final String API_SERVER_URL_PROPERTY = "kral.api.url";

    /**
     * The server that the API property names, ending in "/", or null when it is unset.
     */
    public static String getApiServerUrl() {
        String url = System.getProperty(API_SERVER_URL_PROPERTY);
        return url == null || url.endsWith("/") ? url : url + "/";
    }

    /**
     * The API property's server when it is set. Otherwise IS_PROD, a constant true, gives
     * API_BASE_URL; the test URL is chosen only if IS_PROD is set to false.
     */
    public static String getApiBaseUrl() {
        String serverUrl = getApiServerUrl();
        if (serverUrl != null) {
            return serverUrl;
        }
        return IS_PROD ? API_BASE_URL : API_BASE_TEST_URL;
    }

}
