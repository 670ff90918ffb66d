package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.AbstractDataBuffer;

/**
 * Stand-in for the legacy Places API's place list: a status and no places.
 */
public class PlaceBuffer extends AbstractDataBuffer<Place> implements Result {
    private final Status status;

    PlaceBuffer(Status status) {
        super(null);
        this.status = status;
    }

    @Override
    public Place get(int position) {
        // Every position throws here; the real buffer reads a place from its data rows.
        throw new IndexOutOfBoundsException(String.valueOf(position));
    }

    @Override
    public Status getStatus() {
        return status;
    }
}
