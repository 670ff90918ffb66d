/*
 * Song info response carrying an image reference and a time value, both as plain strings.
 */
package com.ixbelio.android.kral.model.response;

public class GetSongInfoResponse extends BaseResponse {

    private String songImage;
    private String time;


    public String getSongImage() {
        return songImage;
    }

    public String getTime() {
        return time;
    }
}
