/*
 * Response carrying an HLS stream address read from the hls_url key.
 */
package com.ixbelio.android.kral.model.response;

public class GetVideoByItemIDResponse extends BaseResponse {

    private String hls_url;

    public String getHlsUrl() {
        return hls_url;
    }

}
