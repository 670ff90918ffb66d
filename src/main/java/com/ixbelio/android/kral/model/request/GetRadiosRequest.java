/*
 * Carries constant alias and device values and has no setters or other state.
 */
package com.ixbelio.android.kral.model.request;

public class GetRadiosRequest extends BaseRequest {
    private String alias = "radyo-kanallari";
    private String device = "mobile-apps";

    public GetRadiosRequest() {
    }
}
