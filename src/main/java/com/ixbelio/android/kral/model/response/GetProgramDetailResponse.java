/*
 * Program detail response carrying pagination, a list of videos and a second Video list for
 * content groups.
 */
package com.ixbelio.android.kral.model.response;

import com.ixbelio.android.kral.model.entity.Pagination;
import com.ixbelio.android.kral.model.entity.Video;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetProgramDetailResponse extends BaseResponse {

    private String title;

    private Pagination pagination;
    private List<Video> videos;

    /* model: Video */
    @SerializedName(value = "content_groups", alternate = {"items"})
    private List<Video> content_groups;

    /**
     * The content groups list is filled from either the content_groups or the items JSON key, so
     * both payload shapes end up in the same field.
     */
    public List<Video> getContentGroups() {
        return content_groups;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public List<Video> getVideos() {
        return videos;
    }

}
