/*
 * Turns request objects into Volley requests, and their results into response objects for
 * listeners. send finds the ApiMethod from the request's class and builds the body by the method's
 * request type (query, multipart or JSON). It then tags the request with this manager and the
 * method, and queues it on the shared Volley queue. Success and failure both end in deliver, which
 * always yields a response object, sets its error type, and gives it first to the application
 * context if that context listens, then to this manager's listeners.
 */
package com.ixbelio.android.kral.manager.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.constant.ProjectSettings;
import com.ixbelio.android.kral.model.request.BaseRequest;
import com.ixbelio.android.kral.model.response.BaseResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends request objects to the API through Volley and hands each response to the Application (when
 * it is an ApiListener) and then to this manager's listeners, on the main thread. The ApiMethod is
 * found from the request's class. The authorization token is shared by every instance.
 */
public class ApiManager {

    /**
     * The shared instance returned by getInstance; managers made by newInstance are separate from
     * it.
     */
    private static ApiManager instance;
    /**
     * volatile, so a token set on one thread is seen by sends on other threads; static, so every
     * instance sends the same token.
     */
    private static volatile String authorizationToken;

    private final Context context;
    /**
     * Copy-on-write, so deliver iterates over a snapshot while listeners add or remove themselves.
     */
    private final List<ApiListener> listeners = new CopyOnWriteArrayList<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private ApiManager(Context context) {
        // Only the application context is kept, so a manager made by an activity does not hold on
        // to that activity; deliver also checks this context for ApiListener.
        this.context = context.getApplicationContext();
    }

    public static synchronized ApiManager getInstance(Context context) {
        if (instance == null) {
            instance = new ApiManager(context);
        }
        return instance;
    }

    public static ApiManager newInstance(Context context) {
        return new ApiManager(context);
    }

    public void setAuthorizationToken(String token) {
        authorizationToken = token;
    }

    public void addListener(ApiListener listener) {
        ((CopyOnWriteArrayList<ApiListener>) listeners).addIfAbsent(listener);
    }

    public void removeListener(ApiListener listener) {
        listeners.remove(listener);
    }

    /**
     * Cancels this manager's requests of that method that have not been delivered yet; a
     * cancelled request delivers nothing.
     */
    public void cancel(ApiMethod apiMethod) {
        List<Object> tag = Arrays.asList(this, apiMethod);
        // The tag is a list, and List.equals compares its elements with equals; ApiManager does
        // not override equals, so the tag matches only requests this very manager sent for that
        // method.
        VolleySingleton.getInstance(context).getRequestQueue().cancelAll(request -> tag.equals(request.getTag()));
    }

    public void send(BaseRequest request) {
        ApiMethod apiMethod = findApiMethod(request);
        // Headers are taken now, so a token cleared right after sending is still sent.
        Map<String, String> headers = new HashMap<>();
        // Read once into a local variable, so the emptiness check and the header use the same
        // value even if another thread changes it.
        String token = authorizationToken;
        if (!TextUtils.isEmpty(token)) {
            // Example: the token abc gives the header value "Bearer abc"; a null or empty token
            // sends no header at all.
            headers.put(ProjectSettings.API_HEADER_AUTHORIZATION_TOKEN_KEY, "Bearer " + token);
        }
        // Both callbacks capture the method and the request object, so deliver can attach the
        // request to whatever response is built.
        Response.Listener<BaseResponse> listener = response -> deliver(apiMethod, request, response, null);
        Response.ErrorListener errorListener = error -> deliver(apiMethod, request, null, error);

        Request<BaseResponse> volleyRequest;
        if (apiMethod.getRequestType() == RequestType.QUERY) {
            // QUERY requests go to QueryStringRequest with the request object itself; the other
            // types are serialized to a body here.
            volleyRequest = new QueryStringRequest<>(apiMethod, apiMethod.getUrl(), request, headers, listener, errorListener);
        } else if (apiMethod.getRequestType() == RequestType.MULTIPART) {
            // The multipart entity is written into memory, so BodyRequest can give Volley a byte
            // array together with the entity's own content type.
            org.apache.http.HttpEntity entity = new MultipartRequestParams(request).getEntity();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try {
                entity.writeTo(body);
            } catch (IOException e) {
                e.printStackTrace();
            }
            volleyRequest = new BodyRequest(apiMethod, headers, body.toByteArray(), entity.getContentType().getValue(), listener, errorListener);
        } else {
            // Every other type sends the request as UTF-8 JSON under the method's content type.
            volleyRequest = new BodyRequest(apiMethod, headers, gson.toJson(request).getBytes(StandardCharsets.UTF_8),
                    apiMethod.getContentType().getTypeName(), listener, errorListener);
        }
        // The same tag that cancel builds, which is how cancel finds the request.
        volleyRequest.setTag(Arrays.asList(this, apiMethod));
        // Responses are never cached, so every send reaches the server.
        volleyRequest.setShouldCache(false);
        // Timeout and retry count come from project settings; a backoff multiplier of 1 keeps the
        // same timeout on every retry.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(ProjectSettings.API_TIMEOUT_DURATION, ProjectSettings.API_RETRY_COUNT, 1f));
        VolleySingleton.getInstance(context).addToRequestQueue(volleyRequest);
    }

    private static ApiMethod findApiMethod(BaseRequest request) {
        for (ApiMethod apiMethod : ApiMethod.values()) {
            // Matches the first method whose request class is exactly the request's class; a
            // subclass does not match its parent's method.
            if (apiMethod.getRequestClass() == request.getClass()) {
                return apiMethod;
            }
        }
        // Thrown on the calling thread before anything is queued.
        throw new IllegalArgumentException("No ApiMethod sends " + request.getClass().getName());
    }

    private void deliver(ApiMethod apiMethod, BaseRequest request, BaseResponse response, VolleyError error) {
        // A failure that has an HTTP body may still carry a server response, for example an error
        // status with a JSON message; it is parsed so that its message can be shown.
        if (error != null && error.networkResponse != null) {
            try {
                response = parse(apiMethod, error.networkResponse.data);
            } catch (RuntimeException e) {
                response = null;
            }
        }
        if (response == null) {
            // Guarantees listeners always receive a non-null response, of the method's response
            // class when one can be built.
            response = newResponse(apiMethod);
        }
        response.setRequest(request);
        // Any Volley error marks the response as failed, even if the parsed body said otherwise.
        if (error != null) {
            response.setError(true);
            response.setApiErrorType(errorType(error));
        } else if (response.isError()) {
            response.setApiErrorType(ApiErrorType.API_ERROR);
        }
        boolean success = !response.isError();
        Object application = context;
        // The application hears every response first, from every manager, and the loop below skips
        // it so it never hears a response twice.
        if (application instanceof ApiListener) {
            ((ApiListener) application).onApiResponseReceive(apiMethod, response, success);
        }
        for (ApiListener listener : listeners) {
            if (listener != application) {
                listener.onApiResponseReceive(apiMethod, response, success);
            }
        }
    }

    private static ApiErrorType errorType(VolleyError error) {
        if (error instanceof AuthFailureError) {
            return ApiErrorType.AUTH_FAILURE;
        } else if (error instanceof TimeoutError) {
            return ApiErrorType.TIMEOUT;
        } else if (error instanceof ParseError) {
            return ApiErrorType.PARSE_ERROR;
        } else if (error.networkResponse == null) {
            return ApiErrorType.NO_CONNECTION;
        }
        // Any other error that has an HTTP answer, such as a server error status.
        return ApiErrorType.SERVER_ERROR;
    }

    private BaseResponse parse(ApiMethod apiMethod, byte[] data) {
        // Always decoded as UTF-8, whatever charset the server names.
        return (BaseResponse) gson.fromJson(new String(data, StandardCharsets.UTF_8), apiMethod.getResponseClass());
    }

    private static BaseResponse newResponse(ApiMethod apiMethod) {
        try {
            // Needs a public no-argument constructor; when it cannot be called, a plain
            // BaseResponse is returned instead.
            return (BaseResponse) apiMethod.getResponseClass().getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return new BaseResponse();
        }
    }

    /**
     * A request whose body is given as bytes: the request object as JSON, or a multipart body.
     */
    private class BodyRequest extends Request<BaseResponse> {
        private final ApiMethod apiMethod;
        private final Map<String, String> headers;
        private final byte[] body;
        private final String bodyContentType;
        private final Response.Listener<BaseResponse> listener;

        BodyRequest(ApiMethod apiMethod, Map<String, String> headers, byte[] body, String bodyContentType,
                    Response.Listener<BaseResponse> listener, Response.ErrorListener errorListener) {
            // The HTTP method and URL come from the ApiMethod; Volley's Request keeps the error
            // listener.
            super(apiMethod.getMethodType(), apiMethod.getUrl(), errorListener);
            this.apiMethod = apiMethod;
            this.headers = headers;
            this.body = body;
            this.bodyContentType = bodyContentType;
            this.listener = listener;
        }

        @Override
        public Map<String, String> getHeaders() {
            return headers;
        }

        @Override
        public byte[] getBody() {
            return body;
        }

        @Override
        public String getBodyContentType() {
            return bodyContentType;
        }

        @Override
        protected Response<BaseResponse> parseNetworkResponse(NetworkResponse response) {
            try {
                // Runs on a Volley worker thread; a body that fails to parse becomes a ParseError,
                // which deliver reports as PARSE_ERROR.
                return Response.success(parse(apiMethod, response.data), HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(BaseResponse response) {
            // Volley does not call this for a cancelled request, which is why cancel delivers
            // nothing.
            listener.onResponse(response);
        }
    }
}
