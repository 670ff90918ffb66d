/*
 * The single callback for API responses; success is false whenever the response is marked as an
 * error, whether by the server's body or by a network failure.
 */
package com.ixbelio.android.kral.manager.api;

import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.model.response.BaseResponse;

/**
 * Receives every response of the ApiManager it is added to, on the main thread. On a failure the
 * response is still an instance of the method's response class, with its ApiErrorType set.
 */
public interface ApiListener {
    void onApiResponseReceive(ApiMethod apiMethod, BaseResponse response, boolean success);
}
