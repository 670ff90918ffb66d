/*
 * Holds a single token string, which is null until setToken assigns it.
 */
package com.ixbelio.android.kral.model.request;

@SuppressWarnings("unused")
public class FacebookLoginRequest extends BaseRequest {

    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
