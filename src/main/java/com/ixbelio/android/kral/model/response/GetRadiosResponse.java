/*
 * Response that exposes the deserialized list of Radio stations through getRadios, returned
 * exactly as received.
 */
package com.ixbelio.android.kral.model.response;

import com.ixbelio.android.kral.model.entity.Pagination;
import com.ixbelio.android.kral.model.entity.Radio;

import java.util.List;

public class GetRadiosResponse extends BaseResponse {

    private String title;
    private List<Radio> radios;
    private Pagination pagionation;

    public List<Radio> getRadios() {
        return radios;
    }
}
