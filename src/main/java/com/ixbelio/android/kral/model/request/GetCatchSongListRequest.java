/*
 * device has no setter, so every request carries the same fixed value beside the caller's alias.
 */
package com.ixbelio.android.kral.model.request;

public class GetCatchSongListRequest extends BaseRequest {

    private String device = "mobile-apps";
    private String alias;

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
