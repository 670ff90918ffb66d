/*
 * Request with an empty constructor that declares no fields beyond BaseRequest.
 */
package com.ixbelio.android.kral.model.request;

public class GetUserCatchSongListRequest extends BaseRequest {
    public GetUserCatchSongListRequest() {
    }
}
