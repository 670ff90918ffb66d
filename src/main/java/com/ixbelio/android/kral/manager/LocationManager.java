/*
 * Wraps the fused location provider. It gets runtime permission through PermissionManager, checks
 * that device location settings allow high accuracy, and forwards each fix to an optional Callback
 * as both a Location and a LatLng. Two flags pick the mode: in once mode the updates are removed
 * after the first fix, while in always mode onStarted requests them again. onStopped removes
 * updates in either mode. When settings need changing, a system dialog is launched with this
 * manager's requestCode, and its outcome comes back through onActivityResult.
 */
package com.ixbelio.android.kral.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.controller.base.BaseManagerActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class LocationManager extends BaseManager {

    /**
     * A class with empty methods rather than an interface, so callers override only what they
     * need. Each fix calls both onLocationReceive overloads.
     */
    public static class Callback {

        public void onLocationReceive(Location newLocation) {
        }

        public void onLocationReceive(LatLng newLatLng) {
        }

        public void onLocationSettingsEnable() {
        }

        public void onLocationSettingsDisable() {
        }

    }

    private final int fastestInterval = 1000;

    /**
     * Unique request code for location settings request.
     */
    private final int requestCode = nextRequestCode();

    private FusedLocationProviderClient locationClient;

    /**
     * Updates location frequently
     */
    private boolean alwaysRequested;

    /**
     * Updates location once
     */
    private boolean singleUpdate;

    /**
     * LocationRequest
     */
    private LocationRequest locationRequest;

    /**
     * Location Callback
     */
    private LocationCallback locationCallback;

    /**
     * Fresh geolocation
     */
    private Location lastLocation;

    /**
     * Interval of geolocation updates
     */
    private int interval = 1000;

    /**
     * Stays null until setCallback, and every use checks for null first, so updates can run with
     * no listener.
     */
    private Callback callback;

    /**
     * PermissionManager
     */
    private PermissionManager permissionManager;

    /**
     * PermissionManager callback provides location updates .
     */
    private PermissionManager.Callback permissionCallback = new PermissionManager.Callback() {

        @Override
        public void onPermissionsDismiss() {
            // Reached when the permission is denied and the user dismisses the follow-up alert.
            stopUpdates();
        }

        @Override
        public void onPermissionsGranted() {
            // Reached when the permission is already granted or is granted after a request;
            // updates start in whichever mode the flags hold.
            startUpdates();
        }

    };

    /**
     * Constructor
     */
    public LocationManager(BaseManagerActivity activity) {
        super(activity);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // lastLocation is stored before the callbacks run, so getCurrentLatLng already
                // returns the new fix inside them.
                lastLocation = locationResult.getLastLocation();
                if (callback != null) {
                    callback.onLocationReceive(lastLocation);
                    callback.onLocationReceive(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
                }
                // Remove location updates if obtained location only for once.
                if (singleUpdate && !alwaysRequested) {
                    // In single-update mode updates are removed after the first result, unless
                    // continuous updates were asked for as well.
                    removeUpdates();
                }
            }
        };

        // Prepares runtime permission manager.
        permissionManager = new PermissionManager(activity, permissionCallback, R.string.location_manager_permission_alert_message, android.Manifest.permission.ACCESS_FINE_LOCATION);
        // Prepares fused location provider client.
        locationClient = LocationServices.getFusedLocationProviderClient(activity);
        // Prepares location request.
        locationRequest = new LocationRequest();
        // Uses its highest power options whenever possible.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Sets default interval preference for location fetching in milliseconds.
        locationRequest.setInterval(interval);
    }

    /**
     * Requests frequent location updates.
     */
    private void requestUpdates() {
        // The settings check is asynchronous and is not awaited; updates are requested right away.
        // Results are delivered on the looper of the calling thread.
        checkLocationSettings();
        locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }

    public void checkLocationSettings() {
        // A separate high-accuracy request is built just for the check. setAlwaysShow asks the
        // settings dialog to be shown when a resolution is needed.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(new LocationRequest().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY));
        builder.setAlwaysShow(true);

        LocationSettingsRequest request = builder.build();
        LocationServices.getSettingsClient(activity).checkLocationSettings(request).addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
                try {
                    // Throws ApiException when the settings do not satisfy the request. Success
                    // reports the settings as enabled.
                    task.getResult(ApiException.class);

                    if (callback != null) {
                        callback.onLocationSettingsEnable();
                    }

                } catch (ApiException ex) {

                    // Only RESOLUTION_REQUIRED leads to a dialog; other status codes end here
                    // without a callback.
                    if (ex.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {

                        try {

                            ResolvableApiException resolvableApiException = (ResolvableApiException) ex;
                            // The dialog's outcome comes back through onActivityResult and is
                            // matched on requestCode.
                            resolvableApiException.startResolutionForResult(activity, requestCode);

                        } catch (Exception e) {

                            e.printStackTrace();

                        }

                    }
                }
            }
        });

    }

    /**
     * Stops location updates.
     */
    public void stop() {
        // Clearing both flags keeps onStarted from restarting updates after stop.
        singleUpdate = false;
        alwaysRequested = false;
        removeUpdates();
    }

    /**
     * Obtains last fetched location data as its raw values.
     *
     * @return Coordinate
     */
    public LatLng getCurrentLatLng() {
        // Null until the first fix arrives.
        LatLng coordinate = null;
        if (lastLocation != null) {
            coordinate = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        }
        return coordinate;
    }

    /**
     * Obtains latest location data continuously.
     *
     * @param withPermissionCheck Indicates also to check for permissions when created
     */
    public void getLocationForAlways(boolean withPermissionCheck) {
        // The flags are set before the permission check, so a later onPermissionsGranted or
        // onStarted finds always mode. Without permission and with withPermissionCheck false,
        // nothing is requested now.
        singleUpdate = false;
        alwaysRequested = true;
        if (permissionManager.isPermissionsGranted()) {
            requestUpdates();
        } else if (withPermissionCheck) {
            permissionManager.checkPermissions();
        }
    }

    /**
     * @param withPermissionCheck Indicates also to check for permissions when created.
     */
    public void getLocationForOnce(boolean withPermissionCheck) {
        // alwaysRequested is left as it is, so calling this while always mode is on keeps updates
        // continuous.
        singleUpdate = true;
        if (permissionManager.isPermissionsGranted()) {
            requestUpdates();
        } else if (withPermissionCheck) {
            permissionManager.checkPermissions();
        }
    }

    /**
     * @return true, if location provider is enabled
     */
    public boolean isGpsEnabled() {
        // Checks only the GPS provider, not the fused provider settings tested by
        // checkLocationSettings.
        android.location.LocationManager locationManager = (android.location.LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    }

    /**
     * @see LocationManager
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Codes belonging to other managers on the same activity are ignored. Any result other
        // than RESULT_OK, including a cancelled dialog, counts as disabled.
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (callback != null) {
                    callback.onLocationSettingsEnable();
                }
            } else {
                if (callback != null) {
                    callback.onLocationSettingsDisable();
                }
            }
        }

    }

    /**
     * @see LocationManager
     */
    @Override
    public void onStarted() {
        // Only always mode resumes here, and only if permission is already held. A single update
        // that was stopped is not restarted.
        if (alwaysRequested) {
            if (permissionManager.isPermissionsGranted()) {
                requestUpdates();
            }
        }
    }

    /**
     * @see LocationManager
     */
    @Override
    public void onStopped() {
        removeUpdates();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Removes location updates
     */
    private void removeUpdates() {
        locationClient.removeLocationUpdates(locationCallback);
    }

    private void stopUpdates() {
        removeUpdates();
    }

    private void startUpdates() {
        requestUpdates();
    }


    /**
     * Sets location update interval
     *
     * @param milliseconds value
     */
    public void setInterval(int milliseconds) {
        // Changes the shared locationRequest, which the next requestUpdates call uses.
        interval = milliseconds;
        locationRequest.setInterval(interval);
    }

}
