package com.google.android.gms.location.places;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for the legacy Places API's lookups (Google's server, not rebuilt): every request
 * fails with "not connected".
 */
public class GeoDataApi {
    private static final Status NOT_CONNECTED = new Status(CommonStatusCodes.API_NOT_CONNECTED);

    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(
            GoogleApiClient client, String query, LatLngBounds bounds, AutocompleteFilter filter) {
        // The arguments are ignored and a failed status comes back at once, where the real call
        // sends the query to the server.
        return PendingResults.immediatePendingResult(new AutocompletePredictionBuffer(NOT_CONNECTED));
    }

    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
        return PendingResults.immediatePendingResult(new PlaceBuffer(NOT_CONNECTED));
    }
}
