/*
 * items has no setter, so only deserialization fills it. Callers must expect null when the body
 * lacks the list.
 */
package com.ixbelio.android.kral.model.response;

import com.ixbelio.android.kral.model.entity.Video;

import java.util.List;

public class SearchSongSuggestionResponse extends BaseResponse {

    private List<Video> items;

    public List<Video> getItems() {
        return items;
    }
}
