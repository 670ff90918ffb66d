/*
 * Video search response that exposes the items list as videos, alongside its pagination info.
 */
package com.ixbelio.android.kral.model.response;

import com.ixbelio.android.kral.model.entity.Pagination;
import com.ixbelio.android.kral.model.entity.Video;

import java.util.List;

public class GetSearchedVideosResponse extends BaseResponse {

    private List<Video> items;
    private Pagination pagination;

    public Pagination getPagination() {
        return pagination;
    }

    public List<Video> getVideos() {
        return items;
    }
}
