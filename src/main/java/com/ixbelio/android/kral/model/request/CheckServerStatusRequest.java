/*
 * Server status request that always carries a fixed deviceType of "2" and has no setters.
 */
package com.ixbelio.android.kral.model.request;

public class CheckServerStatusRequest extends BaseRequest {

    private String deviceType = "2";

    public CheckServerStatusRequest() {
    }
}
