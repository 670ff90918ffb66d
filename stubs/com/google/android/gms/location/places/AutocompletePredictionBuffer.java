package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.AbstractDataBuffer;

/**
 * Stand-in for the legacy Places API's prediction list: a status and no predictions.
 */
public class AutocompletePredictionBuffer extends AbstractDataBuffer<AutocompletePrediction> implements Result {
    private final Status status;

    AutocompletePredictionBuffer(Status status) {
        super(null);
        this.status = status;
    }

    @Override
    public AutocompletePrediction get(int position) {
        // Every position throws here; the real buffer reads a prediction from its data rows.
        throw new IndexOutOfBoundsException(String.valueOf(position));
    }

    @Override
    public Status getStatus() {
        return status;
    }
}
