/*
 * Response carrying the list of catch-song videos, returned as deserialized with no checks.
 */
package com.ixbelio.android.kral.model.response;

import com.ixbelio.android.kral.model.entity.Video;

import java.util.List;

public class GetCatchSongListResponse extends BaseResponse {

    private List<Video> items;

    public List<Video> getItems() {
        return items;
    }
}
