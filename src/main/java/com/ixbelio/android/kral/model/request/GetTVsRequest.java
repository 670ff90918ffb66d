/*
 * Carries constant alias and device values and has nothing that can be set.
 */
package com.ixbelio.android.kral.model.request;

public class GetTVsRequest extends BaseRequest {

    private String alias = "tv-kanallari";
    private String device = "mobile-apps";

    public GetTVsRequest() {
    }
}
