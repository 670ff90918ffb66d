package com.google.android.gms.location.places;

import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * Stand-in for the legacy Places API's entry point (Google's server, not rebuilt). Its client asks
 * Play services for a Places service that none offers, so a GoogleApiClient with GEO_DATA_API
 * does not connect; GeoDataApi answers every request with a failure.
 */
public final class Places {
    public static final Api<Api.ApiOptions.NoOptions> GEO_DATA_API = new Api<>("Places.GEO_DATA_API",
            new Api.AbstractClientBuilder<PlacesClient, Api.ApiOptions.NoOptions>() {
                @Override
                public PlacesClient buildClient(Context context, Looper looper, ClientSettings settings,
                                                Api.ApiOptions.NoOptions options,
                                                GoogleApiClient.ConnectionCallbacks callbacks,
                                                GoogleApiClient.OnConnectionFailedListener failedListener) {
                    return new PlacesClient(context, looper, settings, callbacks, failedListener);
                }
            }, new Api.ClientKey<PlacesClient>());

    public static final GeoDataApi GeoDataApi = new GeoDataApi();

    private Places() {
    }

    static class PlacesClient extends GmsClient<IInterface> {
        PlacesClient(Context context, Looper looper, ClientSettings settings,
                     GoogleApiClient.ConnectionCallbacks callbacks,
                     GoogleApiClient.OnConnectionFailedListener failedListener) {
            super(context, looper, 0, settings, callbacks, failedListener);
        }

        @Override
        protected String getStartServiceAction() {
            return "com.google.android.gms.location.places.STAND_IN";
        }

        @Override
        protected String getServiceDescriptor() {
            return "com.google.android.gms.location.places.StandIn";
        }

        @Override
        protected IInterface createServiceInterface(android.os.IBinder binder) {
            // The binder is wrapped with no calls of its own, where the real client builds a proxy
            // for the Places service.
            return () -> binder;
        }
    }
}
