/*
 * Holds a push token and a device type that defaults to "android"; setToken and setDeviceType can
 * each change one of them independently.
 */
package com.ixbelio.android.kral.model.request;

public class SetPushTokenRequest extends BaseRequest {
    private String token;
    private String device_type = "android";

    public SetPushTokenRequest() {
    }

    public void setDeviceType(String device_type) {
        this.device_type = device_type;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
