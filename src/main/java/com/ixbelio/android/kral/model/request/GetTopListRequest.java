/*
 * Carries only a fixed device string, with no alias or paging values.
 */
package com.ixbelio.android.kral.model.request;

public class GetTopListRequest extends BaseRequest {

    private String device = "mobile-apps";

    public GetTopListRequest() {
    }
}
