package com.google.android.gms.location.places;

import com.google.android.gms.common.data.Freezable;

/**
 * Stand-in for the legacy Places API's autocomplete prediction: the id of a suggested place.
 */
public interface AutocompletePrediction extends Freezable<AutocompletePrediction> {
    String getPlaceId();
}
