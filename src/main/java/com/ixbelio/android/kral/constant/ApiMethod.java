/*
 * Catalogs each backend call the app makes as an enum constant that bundles an endpoint path or
 * full URL, the request and response model classes, the HTTP method, how parameters are sent, and
 * flags for showing response messages. Each constant starts from the project-wide defaults in its
 * field initializers and overrides only what its chosen constructor takes, so the overload picked
 * decides which settings differ. Callers read the settings through the getters and build the
 * address with getUrl, which joins relative paths to the API base URL and handles absolute URLs
 * separately. Enum constants are single shared instances, so setMethodName changes a path for
 * every later caller.
 */
package com.ixbelio.android.kral.constant;

import com.android.volley.Request;
import com.ixbelio.android.kral.manager.api.ContentType;
import com.ixbelio.android.kral.manager.api.RequestType;
import com.ixbelio.android.kral.manager.api.ResponseFormat;
import com.ixbelio.android.kral.model.request.ChangePasswordRequest;
import com.ixbelio.android.kral.model.request.CheckServerStatusRequest;
import com.ixbelio.android.kral.model.request.DeleteCatchSongRequest;
import com.ixbelio.android.kral.model.request.DeleteUserRequest;
import com.ixbelio.android.kral.model.request.FacebookLoginRequest;
import com.ixbelio.android.kral.model.request.ForgetPasswordRequest;
import com.ixbelio.android.kral.model.request.GetAllEventDatesRequest;
import com.ixbelio.android.kral.model.request.GetAllEventsRequest;
import com.ixbelio.android.kral.model.request.GetArticleDetailRequest;
import com.ixbelio.android.kral.model.request.GetArticlesRequest;
import com.ixbelio.android.kral.model.request.GetBroadcastRequest;
import com.ixbelio.android.kral.model.request.GetCatchSongInfoRequest;
import com.ixbelio.android.kral.model.request.GetCatchSongListRequest;
import com.ixbelio.android.kral.model.request.GetContactNumbersRequest;
import com.ixbelio.android.kral.model.request.GetCookiePolicyRequest;
import com.ixbelio.android.kral.model.request.GetCurrentSongRequest;
import com.ixbelio.android.kral.model.request.GetDailyEventsRequest;
import com.ixbelio.android.kral.model.request.GetEventDetailRequest;
import com.ixbelio.android.kral.model.request.GetForceUpdateInfoRequest;
import com.ixbelio.android.kral.model.request.GetFrequenciesRequest;
import com.ixbelio.android.kral.model.request.GetHomeRequest;
import com.ixbelio.android.kral.model.request.GetImageBaseUrlRequest;
import com.ixbelio.android.kral.model.request.GetMonthlyEventsRequest;
import com.ixbelio.android.kral.model.request.GetNextVideoRequest;
import com.ixbelio.android.kral.model.request.GetPagesRequest;
import com.ixbelio.android.kral.model.request.GetPrivacyPolicyRequest;
import com.ixbelio.android.kral.model.request.GetProgramDetailRequest;
import com.ixbelio.android.kral.model.request.GetProgramDetailWithSlugRequest;
import com.ixbelio.android.kral.model.request.GetProgramsRequest;
import com.ixbelio.android.kral.model.request.GetRadiosRequest;
import com.ixbelio.android.kral.model.request.GetSearchedVideosRequest;
import com.ixbelio.android.kral.model.request.GetSongInfoRequest;
import com.ixbelio.android.kral.model.request.GetSubProgramDetailRequest;
import com.ixbelio.android.kral.model.request.GetTVsRequest;
import com.ixbelio.android.kral.model.request.GetTokenForVideoRequest;
import com.ixbelio.android.kral.model.request.GetTopListRequest;
import com.ixbelio.android.kral.model.request.GetUserAgreementRequest;
import com.ixbelio.android.kral.model.request.GetUserCatchSongListRequest;
import com.ixbelio.android.kral.model.request.GetVideoByItemIdRequest;
import com.ixbelio.android.kral.model.request.GetVideoListRequest;
import com.ixbelio.android.kral.model.request.GetVideoRequest;
import com.ixbelio.android.kral.model.request.LoginRequest;
import com.ixbelio.android.kral.model.request.RegisterRequest;
import com.ixbelio.android.kral.model.request.SaveCatchSongRequest;
import com.ixbelio.android.kral.model.request.SearchSongSuggestionRequest;
import com.ixbelio.android.kral.model.request.SendMessageRequest;
import com.ixbelio.android.kral.model.request.SendSongSuggestionRequest;
import com.ixbelio.android.kral.model.request.SetPushTokenRequest;
import com.ixbelio.android.kral.model.request.UnregisterRequest;
import com.ixbelio.android.kral.model.request.UploadAudioRequest;
import com.ixbelio.android.kral.model.response.BaseResponse;
import com.ixbelio.android.kral.model.response.ChangePasswordResponse;
import com.ixbelio.android.kral.model.response.CheckServerStatusResponse;
import com.ixbelio.android.kral.model.response.FacebookLoginResponse;
import com.ixbelio.android.kral.model.response.GetAllEventDatesResponse;
import com.ixbelio.android.kral.model.response.GetAllEventsResponse;
import com.ixbelio.android.kral.model.response.GetArticleDetailResponse;
import com.ixbelio.android.kral.model.response.GetArticlesResponse;
import com.ixbelio.android.kral.model.response.GetBroadcastResponse;
import com.ixbelio.android.kral.model.response.GetCatchSongInfoResponse;
import com.ixbelio.android.kral.model.response.GetCatchSongListResponse;
import com.ixbelio.android.kral.model.response.GetContactNumbersResponse;
import com.ixbelio.android.kral.model.response.GetCookiePolicyResponse;
import com.ixbelio.android.kral.model.response.GetCurrentSongResponse;
import com.ixbelio.android.kral.model.response.GetDailyEventsResponse;
import com.ixbelio.android.kral.model.response.GetEventDetailResponse;
import com.ixbelio.android.kral.model.response.GetForceUpdateInfoResponse;
import com.ixbelio.android.kral.model.response.GetFrequenciesResponse;
import com.ixbelio.android.kral.model.response.GetHomeResponse;
import com.ixbelio.android.kral.model.response.GetImageBaseUrlResponse;
import com.ixbelio.android.kral.model.response.GetMonthlyEventsResponse;
import com.ixbelio.android.kral.model.response.GetNextVideoResponse;
import com.ixbelio.android.kral.model.response.GetPagesResponse;
import com.ixbelio.android.kral.model.response.GetPrivacyPolicyResponse;
import com.ixbelio.android.kral.model.response.GetProgramDetailResponse;
import com.ixbelio.android.kral.model.response.GetProgramsResponse;
import com.ixbelio.android.kral.model.response.GetRadiosResponse;
import com.ixbelio.android.kral.model.response.GetSearchedVideosResponse;
import com.ixbelio.android.kral.model.response.GetSongInfoResponse;
import com.ixbelio.android.kral.model.response.GetSubProgramDetailResponse;
import com.ixbelio.android.kral.model.response.GetTVsResponse;
import com.ixbelio.android.kral.model.response.GetTokenForVideoResponse;
import com.ixbelio.android.kral.model.response.GetTopListResponse;
import com.ixbelio.android.kral.model.response.GetUserAgreementResponse;
import com.ixbelio.android.kral.model.response.GetUserCatchSongListResponse;
import com.ixbelio.android.kral.model.response.GetVideoByItemIDResponse;
import com.ixbelio.android.kral.model.response.GetVideoListResponse;
import com.ixbelio.android.kral.model.response.GetVideoResponse;
import com.ixbelio.android.kral.model.response.LoginResponse;
import com.ixbelio.android.kral.model.response.RegisterResponse;
import com.ixbelio.android.kral.model.response.SearchSongSuggestionResponse;
import com.ixbelio.android.kral.model.response.SendMessageResponse;
import com.ixbelio.android.kral.model.response.UploadAudioResponse;

public enum ApiMethod {

    /**
     * Uses the three-argument constructor, so method type, request type, response format, content
     * type and every message flag keep their project defaults.
     */
    CHECK_SERVER_STATUS("service/content/user/checkServerStatus", CheckServerStatusRequest.class, CheckServerStatusResponse.class),

    /**
     * Read calls here mostly use the five-argument overload, which sets GET and RequestType.QUERY
     * together; the remaining settings stay at their defaults.
     */
    GET_HOME_PAGE("service/content/page", GetHomeRequest.class, GetHomeResponse.class, Request.Method.GET, RequestType.QUERY),

    GET_TOP_LIST("toplist/getAllToplists", GetTopListRequest.class, GetTopListResponse.class, Request.Method.GET, RequestType.QUERY),

    /**
     * Many constants share service/content/list, among them GET_ALL_EVENTS, GET_PAGES,
     * GET_ARTICLES, GET_FREQUENCIES, GET_TVS, GET_RADIOS and GET_PROGRAMS. getUrl gives the same
     * address for all of them, so only the request object sent with the call and the paired
     * response class set them apart.
     */
    GET_ALL_EVENTS("service/content/list", GetAllEventsRequest.class, GetAllEventsResponse.class, Request.Method.GET, RequestType.QUERY),

    GET_PAGES("service/content/list", GetPagesRequest.class, GetPagesResponse.class, Request.Method.GET, RequestType.QUERY),

    GET_ALL_EVENT_DATES("service/events/getCalendarEventDates", GetAllEventDatesRequest.class, GetAllEventDatesResponse.class, Request.Method.GET, RequestType.QUERY),

    /**
     * Monthly and daily events use the same path and settings, and differ only in their request
     * and response classes.
     */
    GET_MONTHLY_EVENTS("calendarevents/getevents", GetMonthlyEventsRequest.class, GetMonthlyEventsResponse.class, Request.Method.GET, RequestType.QUERY),

    GET_DAILY_EVENTS("calendarevents/getevents", GetDailyEventsRequest.class, GetDailyEventsResponse.class, Request.Method.GET, RequestType.QUERY),

    GET_EVENT_DETAIL("service/events/getEvents", GetEventDetailRequest.class, GetEventDetailResponse.class, Request.Method.GET, RequestType.QUERY),

    GET_ARTICLES("service/content/list", GetArticlesRequest.class, GetArticlesResponse.class, Request.Method.GET, RequestType.QUERY),

    GET_ARTICLE_DETAIL("service/articles/getArticleDetail", GetArticleDetailRequest.class, GetArticleDetailResponse.class, Request.Method.GET, RequestType.QUERY),

    GET_VIDEO_BY_ITEM_ID("service/video/getHlsUrlByItemId", GetVideoByItemIdRequest.class, GetVideoByItemIDResponse.class, Request.Method.GET, RequestType.QUERY),

    GET_FREQUENCIES("service/content/list", GetFrequenciesRequest.class, GetFrequenciesResponse.class, Request.Method.GET, RequestType.QUERY),

    GET_TVS("service/content/list", GetTVsRequest.class, GetTVsResponse.class, Request.Method.GET, RequestType.QUERY),

    GET_RADIOS("service/content/list", GetRadiosRequest.class, GetRadiosResponse.class, Request.Method.GET, RequestType.QUERY),

    /**
     * service/content/get is likewise shared, here and by the policy, agreement, catch-song-info
     * and video constants further down.
     */
    GET_CURRENT_SONG("service/content/get", GetCurrentSongRequest.class, GetCurrentSongResponse.class, Request.Method.GET, RequestType.QUERY),

    /**
     * A full URL, so getUrl returns it without the API base (only its path goes to the API
     * property's server). This constructor takes the request type first and the method type after
     * the response format.
     */
    GET_SONG_INFO("https://www.radio-host.example/rds/GetCurrentSongItune", GetSongInfoRequest.class, GetSongInfoResponse.class, RequestType.QUERY, ProjectSettings.API_DEFAULT_RESPONSE_FORMAT, Request.Method.GET, false),

    /**
     * The boolean-only constructor leaves method type at GET and request type at its default, and
     * turns off the error message.
     */
    GET_TOKEN_FOR_VIDEO("service/content/token", GetTokenForVideoRequest.class, GetTokenForVideoResponse.class, false),

    GET_PROGRAMS("service/content/list", GetProgramsRequest.class, GetProgramsResponse.class, Request.Method.GET, RequestType.QUERY),

    GET_SEARCHED_VIDEOS("service/content/list", GetSearchedVideosRequest.class, GetSearchedVideosResponse.class, Request.Method.GET, RequestType.QUERY),

    GET_PROGRAM_DETAIL("service/content/list", GetProgramDetailRequest.class, GetProgramDetailResponse.class, Request.Method.GET, RequestType.QUERY),

    GET_SUB_PROGRAM_DETAIL("service/content/list", GetSubProgramDetailRequest.class, GetSubProgramDetailResponse.class, Request.Method.GET, RequestType.QUERY),

    /**
     * Uses its own path and request class but the same response class as GET_PROGRAM_DETAIL, so
     * both calls are read into one model type.
     */
    GET_PROGRAM_SLUG_DETAIL("service/content/getContents", GetProgramDetailWithSlugRequest.class, GetProgramDetailResponse.class, Request.Method.GET, RequestType.QUERY),

    GET_RECENT_VIDEOS("service/content/list", GetVideoListRequest.class, GetVideoListResponse.class, Request.Method.GET, RequestType.QUERY),

    GET_NEXT_VIDEO("service/content/next", GetNextVideoRequest.class, GetNextVideoResponse.class, Request.Method.GET, RequestType.QUERY),

    GET_COOKIE_POLICY("service/content/get", GetCookiePolicyRequest.class, GetCookiePolicyResponse.class, Request.Method.GET, RequestType.QUERY),

    GET_PRIVACY_POLICY("service/content/get", GetPrivacyPolicyRequest.class, GetPrivacyPolicyResponse.class, Request.Method.GET, RequestType.QUERY),

    GET_USER_AGREEMENT("service/content/get", GetUserAgreementRequest.class, GetUserAgreementResponse.class, Request.Method.GET, RequestType.QUERY),

    GET_CATCH_SONG_INFO("service/content/get", GetCatchSongInfoRequest.class, GetCatchSongInfoResponse.class, Request.Method.GET, RequestType.QUERY),

    /**
     * Takes the seven-argument overload to combine GET and QUERY with the error message turned
     * off. The response format passed is the project default, so the error flag is the only
     * setting that differs from the usual five-argument read calls.
     */
    GET_BROADCAST("broadcast", GetBroadcastRequest.class, GetBroadcastResponse.class, RequestType.QUERY, ProjectSettings.API_DEFAULT_RESPONSE_FORMAT, Request.Method.GET, false),

    /**
     * Method type POST with the default request type, since this constructor does not take one.
     */
    SEND_MESSAGE("livemessage/mobileform", SendMessageRequest.class, SendMessageResponse.class, Request.Method.POST),

    /**
     * The POST calls from here on that pass no request type keep the project default request type
     * rather than QUERY.
     */
    LOGIN("service/member/login", LoginRequest.class, LoginResponse.class, Request.Method.POST),

    REGISTER("service/member/signup", RegisterRequest.class, RegisterResponse.class, Request.Method.POST),

    CHANGE_PASSWORD("service/member/update", ChangePasswordRequest.class, ChangePasswordResponse.class, Request.Method.POST),

    FACEBOOK_LOGIN("service/member/facebook", FacebookLoginRequest.class, FacebookLoginResponse.class, Request.Method.POST),

    GET_VIDEO("service/content/get", GetVideoRequest.class, GetVideoResponse.class, Request.Method.GET, RequestType.QUERY),

    /**
     * A full http URL, so getUrl returns it as is and it does not follow the API base (only its
     * path goes to the API property's server).
     */
    GET_CONTACT_NUMBERS("http://config-host.example/KralContactList.json", GetContactNumbersRequest.class, GetContactNumbersResponse.class, Request.Method.GET, RequestType.QUERY),

    /**
     * The only constant with RequestType.MULTIPART; every other POST call uses the default request
     * type or QUERY.
     */
    UPLOAD_AUDIO("service/catchthesong/audio", UploadAudioRequest.class, UploadAudioResponse.class, Request.Method.POST, RequestType.MULTIPART),

    /**
     * Paired with BaseResponse, as are SEND_SONG_SUGGESTION, SET_PUSH_TOKEN, UNREGISTER_DEVICE,
     * FORGET_PASSWORD and DELETE_USER, so no call-specific response class is given for them.
     */
    SAVE_CATCH_SONG("service/catchthesong/save", SaveCatchSongRequest.class, BaseResponse.class, Request.Method.POST),

    GET_CATCH_SONG_LIST("service/content/list", GetCatchSongListRequest.class, GetCatchSongListResponse.class, Request.Method.GET, RequestType.QUERY),

    /**
     * Method type POST with the error message turned off.
     */
    GET_USER_CATCH_SONG_LIST("service/catchthesong/get", GetUserCatchSongListRequest.class, GetUserCatchSongListResponse.class, Request.Method.POST, false),

    /**
     * Reads its reply into the same response class as GET_USER_CATCH_SONG_LIST, but keeps the
     * error message at its default instead of turning it off.
     */
    DELETE_CATCH_SONG("service/catchthesong/delete", DeleteCatchSongRequest.class, GetUserCatchSongListResponse.class, Request.Method.POST),

    SEND_SONG_SUGGESTION("service/catchthesong/saveSuggestions", SendSongSuggestionRequest.class, BaseResponse.class, Request.Method.GET, RequestType.QUERY),

    GET_IMAGE_BASE_URL("service/content/image", GetImageBaseUrlRequest.class, GetImageBaseUrlResponse.class, Request.Method.GET, RequestType.QUERY),

    SET_PUSH_TOKEN("service/member/register_device", SetPushTokenRequest.class, BaseResponse.class, Request.Method.POST),

    UNREGISTER_DEVICE("service/member/unregister_device", UnregisterRequest.class, BaseResponse.class, Request.Method.POST),

    /**
     * Uses the (int, boolean) overload, so it is a POST call with the error message turned off.
     */
    FORGET_PASSWORD("api/passwords/reset_token", ForgetPasswordRequest.class, BaseResponse.class, Request.Method.POST, false),

    DELETE_USER("api/users/delete", DeleteUserRequest.class, BaseResponse.class, Request.Method.POST),

    /**
     * Its name starts with http, so getUrl takes the absolute-URL branch for it.
     */
    FORCE_UPDATE("http://config-host.example/forceupdate_kral.json", GetForceUpdateInfoRequest.class, GetForceUpdateInfoResponse.class, Request.Method.GET, RequestType.QUERY),

    /**
     * The only POST constant that uses RequestType.QUERY. The semicolon here closes the constant
     * list.
     */
    SEARCH_SONG_SUGGESTION("service/autocomplete_search/search", SearchSongSuggestionRequest.class, SearchSongSuggestionResponse.class, Request.Method.POST, RequestType.QUERY);

    /**
     * Field initializers run before each constructor body, so every setting starts at its project
     * default and a constructor overwrites only the fields it takes. The defaults are read when
     * the constants are built, during class initialization.
     */
    private RequestType mRequestType = ProjectSettings.API_DEFAULT_REQUEST_TYPE;
    private ResponseFormat mResponseFormat = ProjectSettings.API_DEFAULT_RESPONSE_FORMAT;
    /**
     * Only the two longest constructors set content type, and no constant passes one, so every
     * constant reports the default.
     */
    private ContentType mContentType = ProjectSettings.API_DEFAULT_CONTENT_TYPE;
    /**
     * No constructor or setter assigns the success-message flag or the retry flag, so every
     * constant reports the project defaults for both.
     */
    private boolean mIsShowSuccessResponseMessage = ProjectSettings.API_DEFAULT_SHOW_SUCCESS_RESPONSE_MESSAGE;
    private boolean mIsShowErrorResponseMessage = ProjectSettings.API_DEFAULT_SHOW_ERROR_RESPONSE_MESSAGE;
    /**
     * Set only by the (boolean, boolean) constructor and the nine-argument one; no constant passes
     * it, so each keeps the default.
     */
    private boolean mIsShowsMessageByToast = ProjectSettings.API_DEFAULT_SHOWS_MESSAGE_BY_TOAST;
    private boolean mIsShowRetryButtonOnError = ProjectSettings.API_DEFAULT_SHOW_RETRY_BUTTON_ON_ERROR;
    /**
     * Defaults to GET; the constants here pass only GET or POST.
     */
    private int mMethodType = ProjectSettings.API_DEFAULT_METHOD_TYPE;
    /**
     * Keeps the default unless the constructor taking errorResponseMessageDuration is used.
     */
    private int mErrorResponseMessageDuration = ProjectSettings.API_DEFAULT_ERROR_RESPONSE_MESSAGE_DURATION;
    /**
     * Holds either a relative path or a full URL, and getUrl tells them apart by prefix. It is not
     * final, because setMethodName can replace it at runtime. A null value would make getUrl throw
     * at startsWith.
     */
    private String mMethodName;
    /**
     * Typed as Class<?>, so the compiler does not check that a request class fits its response
     * class; any pairing compiles.
     */
    private Class<?> mRequestClass;
    private Class<?> mResponseClass;

    ApiMethod(String methodName, Class<?> requestClass, Class<?> responseClass) {
        mMethodName = methodName;
        mRequestClass = requestClass;
        mResponseClass = responseClass;
    }

    /**
     * An int as the fourth argument selects this overload, and a boolean selects the one
     * taking isShowErrorResponseMessage. Passing the wrong type sets a different field.
     */
    ApiMethod(String methodName, Class<?> requestClass, Class<?> responseClass, int methodType) {
        mMethodName = methodName;
        mRequestClass = requestClass;
        mResponseClass = responseClass;
        mMethodType = methodType;
    }

    /**
     * Most read calls use this overload.
     */
    ApiMethod(String methodName, Class<?> requestClass, Class<?> responseClass, int methodType, RequestType requestType) {
        mMethodName = methodName;
        mRequestClass = requestClass;
        mResponseClass = responseClass;
        mMethodType = methodType;
        mRequestType = requestType;
    }

    ApiMethod(String methodName, Class<?> requestClass, Class<?> responseClass, boolean isShowErrorResponseMessage) {
        mMethodName = methodName;
        mRequestClass = requestClass;
        mResponseClass = responseClass;
        mIsShowErrorResponseMessage = isShowErrorResponseMessage;
    }

    /**
     * Used for POST calls whose error message is off, such as GET_USER_CATCH_SONG_LIST and
     * FORGET_PASSWORD.
     */
    ApiMethod(String methodName, Class<?> requestClass, Class<?> responseClass, int methodType, boolean isShowErrorResponseMessage) {
        mMethodName = methodName;
        mRequestClass = requestClass;
        mResponseClass = responseClass;
        mMethodType = methodType;
        mIsShowErrorResponseMessage = isShowErrorResponseMessage;
    }

    /**
     * The only constructor that sets the error message duration. A boolean then an int selects it,
     * while an int then a boolean selects the method-type overload above, so swapping the two
     * arguments changes which fields are set.
     */
    ApiMethod(String methodName, Class<?> requestClass, Class<?> responseClass, boolean isShowErrorResponseMessage, int errorResponseMessageDuration) {
        mMethodName = methodName;
        mRequestClass = requestClass;
        mResponseClass = responseClass;
        mIsShowErrorResponseMessage = isShowErrorResponseMessage;
        mErrorResponseMessageDuration = errorResponseMessageDuration;
    }

    /**
     * Both extra arguments are booleans: the first is the error flag and the second the toast
     * flag. Swapping them still compiles but exchanges the two settings.
     */
    ApiMethod(String methodName, Class<?> requestClass, Class<?> responseClass, boolean isShowErrorResponseMessage, boolean isShowsMessageByToast) {
        mMethodName = methodName;
        mRequestClass = requestClass;
        mResponseClass = responseClass;
        mIsShowErrorResponseMessage = isShowErrorResponseMessage;
        mIsShowsMessageByToast = isShowsMessageByToast;
    }

    /**
     * Response format can be set only here and in the two longer overloads. GET_SONG_INFO and
     * GET_BROADCAST use this one and pass the project default format.
     */
    ApiMethod(String methodName, Class<?> requestClass, Class<?> responseClass, RequestType requestType, ResponseFormat responseFormat, int methodType, boolean isShowErrorResponseMessage) {
        mMethodName = methodName;
        mRequestClass = requestClass;
        mResponseClass = responseClass;
        mMethodType = methodType;
        mResponseFormat = responseFormat;
        mIsShowErrorResponseMessage = isShowErrorResponseMessage;
        mRequestType = requestType;
    }

    /**
     * Adds content type between response format and method type. Otherwise it matches the
     * seven-argument form.
     */
    ApiMethod(String methodName, Class<?> requestClass, Class<?> responseClass, RequestType requestType, ResponseFormat responseFormat, ContentType contentType, int methodType, boolean isShowErrorResponseMessage) {
        mMethodName = methodName;
        mRequestClass = requestClass;
        mResponseClass = responseClass;
        mMethodType = methodType;
        mResponseFormat = responseFormat;
        mContentType = contentType;
        mIsShowErrorResponseMessage = isShowErrorResponseMessage;
        mRequestType = requestType;
    }

    /**
     * The widest overload: the only one that sets content type, response format and the toast flag
     * together.
     */
    ApiMethod(String methodName, Class<?> requestClass, Class<?> responseClass, RequestType requestType, ResponseFormat responseFormat, ContentType contentType, int methodType, boolean isShowErrorResponseMessage, boolean isShowsMessageByToast) {
        mMethodName = methodName;
        mRequestClass = requestClass;
        mResponseClass = responseClass;
        mMethodType = methodType;
        mResponseFormat = responseFormat;
        mContentType = contentType;
        mIsShowErrorResponseMessage = isShowErrorResponseMessage;
        mRequestType = requestType;
        mIsShowsMessageByToast = isShowsMessageByToast;
    }

    public ContentType getContentType() {
        return mContentType;
    }

    public int getErrorResponseMessageDuration() {
        return mErrorResponseMessageDuration;
    }

    public String getMethodName() {
        return mMethodName;
    }

    /**
     * Holds a Volley Request.Method code, which callers can pass straight to a Volley request.
     */
    public int getMethodType() {
        return mMethodType;
    }

    public Class<?> getRequestClass() {
        return mRequestClass;
    }

    public RequestType getRequestType() {
        return mRequestType;
    }

    public Class<?> getResponseClass() {
        return mResponseClass;
    }

    public ResponseFormat getResponseFormat() {
        return mResponseFormat;
    }

    public boolean isShowErrorResponseMessage() {
        return mIsShowErrorResponseMessage;
    }

    public boolean isShowRetryButtonOnError() {
        return mIsShowRetryButtonOnError;
    }

    public boolean isShowSuccessResponseMessage() {
        return mIsShowSuccessResponseMessage;
    }

    public boolean isShowsMessageByToast() {
        return mIsShowsMessageByToast;
    }

    /**
     * Writes into the shared enum constant, so the new name applies to every later getMethodName
     * and getUrl call on that constant. Nothing in this enum restores the name it was declared
     * with.
     */
    public void setMethodName(String methodName) {
        mMethodName = methodName;
    }

    /**
     * Reads ProjectSettings on each call instead of caching a result, so the address follows the
     * current base and server URLs.
     */
    public String getUrl() {
        // Absolute URLs are used as they are, or keep only their path on the API property's server
        // when it is set; relative ones are appended to the API base URL
        if (mMethodName.startsWith("http")) {
            // Reached for any name beginning with http, https included, which here means
            // GET_SONG_INFO, GET_CONTACT_NUMBERS and FORCE_UPDATE.
            String serverUrl = ProjectSettings.getApiServerUrl();
            return serverUrl == null ? mMethodName : serverUrl + mMethodName.replaceFirst("^https?://[^/]+/", "");
        }
        String url = ProjectSettings.getApiBaseUrl();
        // Adds the separator only when it is missing, so a base of api or api/ both give
        // api/service/member/login for LOGIN.
        if(!url.endsWith("/")) {
            url += "/";
        }
        // Appends the path unchanged; this method adds no query string, even for QUERY request
        // types.
        url += mMethodName;
        return url;
    }
}
