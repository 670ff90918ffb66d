/*
 * Parameterless request whose constructor does nothing; all of its state comes from BaseRequest.
 */
package com.ixbelio.android.kral.model.request;

public class GetStreamsRequest extends BaseRequest {
    public GetStreamsRequest() {
    }
}
