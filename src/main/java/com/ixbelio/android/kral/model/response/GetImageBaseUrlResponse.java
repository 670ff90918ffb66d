/*
 * Response that holds a list of BaseUrl items, with no getters here.
 */
package com.ixbelio.android.kral.model.response;

import com.ixbelio.android.kral.model.entity.BaseUrl;

import java.util.List;

public class GetImageBaseUrlResponse extends BaseResponse {

    private List<BaseUrl> items;

}
