/*
 * Response carrying a single token string, exposed through getToken.
 */
package com.ixbelio.android.kral.model.response;

public class GetTokenForVideoResponse extends BaseResponse {

    private String token;

    public String getToken() {
        return token;
    }
}
