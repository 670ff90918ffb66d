/*
 * TV channel response returning the list read from the tv_channels key, unchanged and null when
 * the key is missing.
 */
package com.ixbelio.android.kral.model.response;

import com.ixbelio.android.kral.model.entity.Pagination;
import com.ixbelio.android.kral.model.entity.TV;

import java.util.List;

public class GetTVsResponse extends BaseResponse {

    private String title;
    /* model: TV*/
    private List<TV> tv_channels;
    private Pagination pagination;

    public List<TV> getTVs() {
        return tv_channels;
    }
}
