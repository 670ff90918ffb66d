/*
 * Kinds of failure that ApiManager sets on a response; NO_CONNECTION means a network error with no
 * answer from the server.
 */
package com.ixbelio.android.kral.manager.api;

/**
 * Why a request failed: the kind of network error, or API_ERROR when the server answered with
 * "success": false.
 */
public enum ApiErrorType {
    NO_CONNECTION,
    TIMEOUT,
    AUTH_FAILURE,
    SERVER_ERROR,
    PARSE_ERROR,
    API_ERROR
}
