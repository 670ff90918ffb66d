/*
 * Response listing the user's catch-song items, with a setter so the list can be replaced after
 * parsing.
 */
package com.ixbelio.android.kral.model.response;

import com.ixbelio.android.kral.model.entity.CatchSongItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetUserCatchSongListResponse extends BaseResponse {

    /**
     * Read from the JSON key applications, not songList.
     */
    @SerializedName("applications")
    private List<CatchSongItem> songList;

    public List<CatchSongItem> getSongList() {
        return songList;
    }

    public void setSongList(List<CatchSongItem> songList) {
        this.songList = songList;
    }
}
