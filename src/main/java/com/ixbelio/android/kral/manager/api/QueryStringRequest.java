/*
 * A Volley request that sends a request object's fields as URL query parameters and parses the
 * reply according to the API method's response format. The constructor copies the headers, sets
 * Content-Type from the method, reads the request's non-null declared fields by reflection and
 * builds the final URL once; getUrl returns that URL rather than the one given to super.
 * parseNetworkResponse either decodes JSON with Gson into the method's response class, first
 * rewriting the text for a few methods, or stores the raw bytes in a BaseResponse. Successful
 * results go to the listener.
 */
package com.ixbelio.android.kral.manager.api;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.model.request.BaseRequest;
import com.ixbelio.android.kral.model.response.BaseResponse;
import com.ixbelio.android.kral.utility.L;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class QueryStringRequest<T> extends Request<T> {
    private final String tag = "ALBERUN";
    private Class<T> responseClass;
    private ResponseFormat responseFormat;
    private Response.Listener listener;
    private Map<String, String> headers;
    private Map<String, String> queryParams;
    private String url;
    private Gson gson;
    private ApiMethod apiMethod;

    public QueryStringRequest(ApiMethod apiMethod,
                              String requestUrl,
                              BaseRequest baseRequest,
                              Map<String,String> headers,
                              Response.Listener listener,
                              Response.ErrorListener errorListener) {
        super(apiMethod.getMethodType(), requestUrl, errorListener);
        this.responseClass = (Class<T>) apiMethod.getResponseClass();
        this.responseFormat = apiMethod.getResponseFormat();
        this.apiMethod = apiMethod;

        // The caller's map is copied so that adding Content-Type does not change it.
        this.headers = headers != null ? new HashMap<>(headers) : new HashMap<>();
        this.headers.put("Content-Type", apiMethod.getContentType().getTypeName());
        this.listener = listener;
        this.gson = new GsonBuilder()
                .disableHtmlEscaping()
                .create();
        queryParams = new HashMap<>();

        // readRequestParams must run before buildUrl, which reads the queryParams it fills.
        readRequestParams(baseRequest);
        url = buildUrl(requestUrl);
    }

    private void readRequestParams(BaseRequest baseRequest) {
        try {
            for (Field f : baseRequest.getClass().getDeclaredFields()) {
                f.setAccessible(true);
                String key = f.getName();
                Object object = f.get(baseRequest);

                if (key.equals("serialVersionUID"))
                    continue;

                // Null fields are left out of the query; all other values are sent through
                // toString.
                if (object != null) {
                    String value = object.toString();
                    queryParams.put(key, value);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private String buildUrl(String requestUrl) {
        if (queryParams != null) {
            // queryParams is a HashMap, so the order of parameters in the URL is not fixed.
            Map.Entry<String, String>[] entries =
                    queryParams.entrySet().toArray(new Map.Entry[queryParams.size()]);

            for (int i = 0; i < entries.length; i++) {
                Map.Entry<String, String> entry = entries[i];
                try {
                    String key = URLEncoder.encode(entry.getKey(), "utf-8");
                    String value = URLEncoder.encode(entry.getValue(), "utf-8");
                    // The first parameter is joined with "?" and the rest with "&". For example,
                    // {a=1, b="x y"} gives url?a=1&b=x+y, since URLEncoder encodes a space as "+".
                    if (i == 0) {
                        requestUrl += "?";
                    } else {
                        requestUrl += "&";
                    }
                    requestUrl += key + "=" + value;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return requestUrl;
    }

    @Override
    public String getBodyContentType() {
        return apiMethod.getContentType().getTypeName();
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Returning null means no form-encoded parameters are sent in the body.
        return null;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            T baseResponse;
            if(responseFormat == ResponseFormat.JSON) {
                String jsonString = new String(response.data, "UTF-8");

                // The reply is wrapped in an object, so its top level becomes an object whose data
                // member holds the original JSON.
                if (apiMethod == ApiMethod.GET_TOP_LIST)
                    jsonString = "{\"data\":" + jsonString +"}";

                if (apiMethod == ApiMethod.GET_HOME_PAGE) {
                    // A plain text replacement, so it only matches an empty array written exactly
                    // as "contents":[] with no spaces.
                    jsonString = jsonString.replace("\"contents\":[]", "\"contents\":null");
                }

                if (apiMethod == ApiMethod.GET_DAILY_EVENTS
                        || apiMethod == ApiMethod.GET_MONTHLY_EVENTS) {
                    // The reply is wrapped so that it sits under a "list" member.
                    jsonString = "{\"list\":" + jsonString + "}";
                }

                // The whole response body is logged.
                L.e("API response received: " + apiMethod + " " + jsonString);
                baseResponse = gson.fromJson(jsonString, responseClass);
            }else{
                // XML and BYTE replies are not parsed; the raw bytes are kept. The unchecked cast
                // means T must accept a BaseResponse for these methods.
                baseResponse = (T) new BaseResponse();
                ((BaseResponse)baseResponse).setByteData(response.data);
            }

            return Response.success(baseResponse, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Any failure, including malformed JSON, becomes a ParseError for the error listener.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
