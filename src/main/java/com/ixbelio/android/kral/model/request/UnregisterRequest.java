/*
 * Token plus a device type fixed at "android", because only the token has a setter here.
 */
package com.ixbelio.android.kral.model.request;

public class UnregisterRequest extends BaseRequest {

    private String token;
    private String device_type = "android";

    public UnregisterRequest() {
    }

    public void setToken(String token) {
        this.token = token;
    }
}
