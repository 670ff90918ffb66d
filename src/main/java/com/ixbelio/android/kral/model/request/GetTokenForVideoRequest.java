/*
 * Request with no fields of its own and an empty constructor.
 */
package com.ixbelio.android.kral.model.request;

public class GetTokenForVideoRequest extends BaseRequest {
    public GetTokenForVideoRequest() {
    }
}
