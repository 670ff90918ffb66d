/*
 * Wraps a single video on top of the base response, exposed read-only.
 */
package com.ixbelio.android.kral.model.response;

import com.ixbelio.android.kral.model.entity.Video;

public class GetVideoResponse extends BaseResponse {

    private Video video;

    public Video getVideo() {
        return video;
    }
}
