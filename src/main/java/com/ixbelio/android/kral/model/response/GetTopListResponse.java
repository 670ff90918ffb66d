/*
 * Top list response mapping string keys to Kings entries; LinkedHashMap keeps the entries in the
 * order they were parsed.
 */
package com.ixbelio.android.kral.model.response;

import com.ixbelio.android.kral.model.entity.Kings;

import java.util.LinkedHashMap;

public class GetTopListResponse extends BaseResponse {

    private LinkedHashMap<String, Kings> data;

    public LinkedHashMap<String, Kings> getData() {
        return data;
    }
}
