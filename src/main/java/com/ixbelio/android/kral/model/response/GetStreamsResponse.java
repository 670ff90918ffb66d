/*
 * Streams response exposing the Stream list read from the items key; the title and pagination are
 * stored without getters.
 */
package com.ixbelio.android.kral.model.response;

import com.ixbelio.android.kral.model.entity.Pagination;
import com.ixbelio.android.kral.model.entity.Stream;

import java.util.List;

public class GetStreamsResponse extends BaseResponse {

    private String title;
    private List<Stream> items;
    private Pagination pagination;

    public List<Stream> getStreams() {
        return items;
    }
}
