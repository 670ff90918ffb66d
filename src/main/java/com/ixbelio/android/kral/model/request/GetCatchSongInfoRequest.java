/*
 * Request whose seo value is fixed by the constructor and has no setter to change it.
 */
package com.ixbelio.android.kral.model.request;

public class GetCatchSongInfoRequest extends BaseRequest {
    private String seo;

    public GetCatchSongInfoRequest() {
        seo = "sarkiyi-yakala";
    }
}
