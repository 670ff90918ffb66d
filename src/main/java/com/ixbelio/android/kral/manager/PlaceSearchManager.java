/*
 * Wraps Google Places autocomplete for a place search box. The constructor builds a Google API
 * client, tied to the activity, and a country-restricted filter. search() cancels any request
 * still in flight and then either asks for predictions biased toward a point or reports an empty
 * list at once. predictionCallback keeps only predictions that carry a place id and passes them to
 * Callback. getPlace() turns a chosen prediction into a full Place through the same client and the
 * same Callback.
 */
package com.ixbelio.android.kral.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixbelio.android.kral.controller.base.BaseManagerActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataBufferUtils;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class PlaceSearchManager extends BaseManager {

    /**
     * Point used to bias results when search() is given a null location.
     */
    private final LatLng defaultLocation = new LatLng(41.0151, 28.9795);

    private GoogleApiClient apiClient;

    private AutocompleteFilter filter;

    /**
     * The one prediction request whose result is still wanted; a new search replaces it after
     * cancelling it, so late results from an older query are not delivered.
     */
    private PendingResult<AutocompletePredictionBuffer> pendingPredictions;

    /**
     * Receives both the prediction lists and the resolved places; set once in the constructor.
     */
    private Callback callback;

    /**
     * Calls the callback exactly once per finished request: with an empty list when the status
     * fails, otherwise with the predictions that have a place id, since getPlace() needs that id.
     */
    private ResultCallback<AutocompletePredictionBuffer> predictionCallback = new ResultCallback<AutocompletePredictionBuffer>() {
        @Override
        public void onResult(@NonNull AutocompletePredictionBuffer predictionBuffer) {
            Status status = predictionBuffer.getStatus();

            List<AutocompletePrediction> predictions = new ArrayList<>();

            if (!status.isSuccess()) {
                // A failed buffer still holds resources, so it is released before the empty list
                // is reported.
                predictionBuffer.release();
            } else {
                // freezeAndClose copies the entries into standalone objects and closes the buffer,
                // so the list stays usable after this callback returns.
                ArrayList<AutocompletePrediction> items = DataBufferUtils.freezeAndClose(predictionBuffer);
                if (items != null && !items.isEmpty()) {
                    for (AutocompletePrediction prediction : items) {
                        if (prediction.getPlaceId() != null) {
                            predictions.add(prediction);
                        }
                    }
                }
            }
            callback.onSearchResultReceive(predictions);
        }
    };

    private GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

        }
    };

    public PlaceSearchManager(BaseManagerActivity managerActivity, Callback callback) {
        super(managerActivity);

        GoogleApiClient.Builder apiClientBuilder = new GoogleApiClient.Builder(managerActivity);
        // Auto-manage connects and disconnects the client with the activity's lifecycle, under
        // client id 0.
        apiClientBuilder.enableAutoManage(managerActivity, 0, connectionFailedListener);
        apiClientBuilder.addApi(Places.GEO_DATA_API);
        apiClientBuilder.addApi(LocationServices.API);
        apiClient = apiClientBuilder.build();

        AutocompleteFilter.Builder filterBuilder = new AutocompleteFilter.Builder();
        // TYPE_FILTER_NONE keeps every place type; only the country code narrows the results.
        filterBuilder.setTypeFilter(AutocompleteFilter.TYPE_FILTER_NONE);
        filterBuilder.setCountry("TR");
        filter = filterBuilder.build();

        this.callback = callback;
    }

    /**
     * Cancelling the pending result stops its callback from firing, then the field is cleared so
     * the request is not cancelled twice.
     */
    private void cancelPendingRequest() {
        if (pendingPredictions != null) {
            pendingPredictions.cancel();
            pendingPredictions = null;
        }
    }

    public void search(String query, LatLng location) {
        cancelPendingRequest();
        // When the client is not connected or the query is empty, no request is made and an empty
        // list is reported synchronously; for example, clearing the field to "" empties the result
        // list at once.
        if (apiClient.isConnected() && !TextUtils.isEmpty(query)) {
            if (location == null) location = defaultLocation;
            // Bounds with both corners at the same point give a zero-size box that only biases
            // results toward that point.
            LatLngBounds bounds = new LatLngBounds(location, location);
            pendingPredictions = Places.GeoDataApi.getAutocompletePredictions(apiClient, query, bounds, filter);
            pendingPredictions.setResultCallback(predictionCallback);
        } else {
            callback.onSearchResultReceive(new ArrayList<AutocompletePrediction>());
        }
    }

    /**
     * Each call stands alone and is not cancelled by later calls; on a failed status nothing is
     * delivered.
     */
    public void getPlace(AutocompletePrediction prediction) {
        PendingResult<PlaceBuffer> place = Places.GeoDataApi.getPlaceById(apiClient, prediction.getPlaceId());
        place.setResultCallback(new ResultCallback<PlaceBuffer>() {
            @Override
            public void onResult(@NonNull PlaceBuffer places) {
                if (places.getStatus().isSuccess()) {
                    // The lookup is by a single id, so the first entry is taken as the place.
                    Place myPlace = places.get(0);
                    if (callback != null) {
                        callback.onPlaceReceive(myPlace);
                    }
                }
            }
        });
    }

    /**
     * Implemented by the screen that owns the search; both methods arrive on the result callback
     * of the Places request.
     */
    public interface Callback {

        void onSearchResultReceive(List<AutocompletePrediction> results);

        void onPlaceReceive(Place place);
    }
}
