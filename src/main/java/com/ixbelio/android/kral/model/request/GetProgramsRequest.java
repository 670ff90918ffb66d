/*
 * Holds fixed alias and device strings only; nothing about this request can be set.
 */
package com.ixbelio.android.kral.model.request;

public class GetProgramsRequest extends BaseRequest {

    private String alias = "programlar";
    private String device = "mobile-apps";

    public GetProgramsRequest() {
    }
}
