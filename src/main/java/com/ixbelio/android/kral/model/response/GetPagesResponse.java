/*
 * Response whose items list of Page entries is exposed through getPages without any change.
 */
package com.ixbelio.android.kral.model.response;

import com.ixbelio.android.kral.model.entity.Page;

import java.util.List;

public class GetPagesResponse extends BaseResponse {


    private List<Page> items;

    public List<Page> getPages() {
        return items;
    }
}
