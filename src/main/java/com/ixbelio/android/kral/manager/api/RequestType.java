/*
 * Lists four ways of carrying request data: body, parameters, query string or multipart.
 */
package com.ixbelio.android.kral.manager.api;

public enum RequestType {
    BODY,
    PARAMETER,
    QUERY,
    MULTIPART
}
