/*
 * Response wrapping a single Video, returned as is and null if absent.
 */
package com.ixbelio.android.kral.model.response;

import com.ixbelio.android.kral.model.entity.Video;

public class GetNextVideoResponse extends BaseResponse {

    private Video video;

    public Video getVideo() {
        return video;
    }


}
