/*
 * Sub-program detail response holding a title, a list of videos and pagination; only the videos
 * and pagination have getters.
 */
package com.ixbelio.android.kral.model.response;

import com.ixbelio.android.kral.model.entity.Pagination;
import com.ixbelio.android.kral.model.entity.Video;

import java.util.List;

public class GetSubProgramDetailResponse extends BaseResponse {

    private String title;
    private List<Video> videos;
    private Pagination pagination;

    public Pagination getPagination() {
        return pagination;
    }

    public List<Video> getVideos() {
        return videos;
    }

}
