/*
 * Carries a page of videos together with its pagination details and a title, each exposed through
 * a read-only getter on top of the shared base response.
 */
package com.ixbelio.android.kral.model.response;

import com.ixbelio.android.kral.model.entity.Pagination;
import com.ixbelio.android.kral.model.entity.Video;

import java.util.List;

public class GetVideoListResponse extends BaseResponse {

    private List<Video> videos;

    private Pagination pagination;

    private String title;

    public Pagination getPagination() {
        return pagination;
    }

    public String getTitle() {
        return title;
    }

    public List<Video> getVideos() {
        return videos;
    }
}
