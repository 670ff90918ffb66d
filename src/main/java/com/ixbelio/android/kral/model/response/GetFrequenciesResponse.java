/*
 * Radio frequency response exposing the list deserialized from the radio_frequencies key under the
 * shorter getter name getFrequencies.
 */
package com.ixbelio.android.kral.model.response;

import com.ixbelio.android.kral.model.entity.Frequency;
import com.ixbelio.android.kral.model.entity.Pagination;

import java.util.List;

public class GetFrequenciesResponse extends BaseResponse {

    private String title;
    private List<Frequency> radio_frequencies;
    private Pagination pagionation;

    public List<Frequency> getFrequencies() {
        return radio_frequencies;
    }
}
