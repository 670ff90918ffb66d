/*
 * Reverse-geocodes a LatLng through the Google Geocoding web service on a background AsyncTask.
 * The JSON is parsed into GeocoderAddress objects, and the one with the most filled-in fields is
 * chosen. That address, or null, goes to the Callback on the main thread. getBestAddress cancels
 * any task still held in the task field before it starts a new one. A cancelled AsyncTask goes to
 * onCancelled instead of onPostExecute, so the callback only sees a result from a task that was
 * not cancelled.
 */
package com.ixbelio.android.kral.manager;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.controller.base.BaseManagerActivity;
import com.ixbelio.android.kral.model.entity.GeocoderAddress;
import com.ixbelio.android.kral.utility.L;
import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeocoderManager extends BaseManager {

    /**
     * Holds the most recently started task so that cancel and the next getBestAddress can stop it.
     */
    private ReverseGeocodeTask task;

    public interface Callback {

        public void onBestAddressReceive(GeocoderAddress address);

    }

    private Context context;

    private Callback callback;

    public GeocoderManager(BaseManagerActivity activity, Callback callback) {

        super(activity);
        this.context = activity;
        this.callback = callback;

    }


    /**
     * Scores each address by how many of its seven fields are non-empty. With strict greater-than,
     * ties keep the earlier entry: country+city scores 2, and a later country+city+street scores 3
     * and wins. If every entry scores 0, the result is null.
     */
    private GeocoderAddress pickBestAddress(List<GeocoderAddress> addressList) {

        int bestSize = 0;
        GeocoderAddress result = null;
        for (GeocoderAddress geocoderResult : addressList) {
            int size = 0;
            String country = geocoderResult.getCountry();
            String city = geocoderResult.getCity();
            String county = geocoderResult.getCounty();
            String district = geocoderResult.getDistrict();
            String street = geocoderResult.getStreet();
            String streetNumber = geocoderResult.getStreetNumber();
            String postalCode = geocoderResult.getPostalCode();
            if (!TextUtils.isEmpty(country)) size++;
            if (!TextUtils.isEmpty(city)) size++;
            if (!TextUtils.isEmpty(county)) size++;
            if (!TextUtils.isEmpty(district)) size++;
            if (!TextUtils.isEmpty(street)) size++;
            if (!TextUtils.isEmpty(streetNumber)) size++;
            if (!TextUtils.isEmpty(postalCode)) size++;
            if (size > bestSize) {
                bestSize = size;
                result = geocoderResult;
            }
        }
        return result;

    }

    /**
     * Any failure in download or parse is logged and swallowed. When parseAddresses throws, result
     * is never reassigned and stays an empty list, so callers never see an exception or null here.
     */
    private List<GeocoderAddress> fetchAddresses(LatLng latLng, int limit) {

        List<GeocoderAddress> result = new ArrayList<>();

        try {
            String response = downloadResponse(buildGeocodeUrl(latLng));
            result = parseAddresses(response);
        } catch (Exception e) {
            L.e("Error parsing Google geocode webservice response.", e);
        }

        return result;

    }

    /**
     * Scans the whole types array and returns true if any entry equals type exactly. A component
     * without "types" throws, and that aborts the whole parse.
     */
    private boolean hasAddressType(JSONObject addrObj, String type) throws Exception {

        boolean result = false;
        JSONArray typesArray = addrObj.getJSONArray("types");

        for (int i = 0; i < typesArray.length(); i++) {
            if (typesArray.getString(i).equals(type))
                result = true;
        }
        return result;

    }

    /**
     * Only a status of "ok", in any case, is parsed; any other status gives an empty list.
     */
    private List<GeocoderAddress> parseAddresses(String response) throws Exception {

        List<GeocoderAddress> result = new ArrayList<>();

        JSONObject jsonObj = new JSONObject(response);
        if (jsonObj.getString("status").equalsIgnoreCase("ok")) {
            JSONArray jsonArray = jsonObj.getJSONArray("results");
            if (jsonArray.length() > 0) {
                // At most the first ten results are turned into addresses.
                for (int i = 0; (i < jsonArray.length() && i < 10); i++) {
                    jsonObj = jsonArray.getJSONObject(i);
                    GeocoderAddress geocoderResult = new GeocoderAddress();
                    if (jsonObj.has("formatted_address")) {
                        geocoderResult.setFormattedAddress(jsonObj.getString("formatted_address"));
                    }
                    // A single component can carry several types and so fill several fields. A
                    // later component of the same type overwrites an earlier one.
                    JSONArray addresses = jsonObj.getJSONArray("address_components");
                    for (int j = 0; j < addresses.length(); j++) {
                        JSONObject addrObj = addresses.getJSONObject(j);
                        if (hasAddressType(addrObj, "country")) {
                            geocoderResult.setCountry(addrObj.getString("long_name"));
                        }
                        if (hasAddressType(addrObj, "administrative_area_level_1")) {
                            geocoderResult.setCity(addrObj.getString("long_name"));
                        }
                        if (hasAddressType(addrObj, "administrative_area_level_2")) {
                            geocoderResult.setCounty(addrObj.getString("long_name"));
                        }
                        // Within one component, level 3 wins over level 4. A later component
                        // tagged only with level 4 still overwrites district.
                        if (hasAddressType(addrObj, "administrative_area_level_3")) {
                            geocoderResult.setDistrict(addrObj.getString("long_name"));
                        } else if (hasAddressType(addrObj, "administrative_area_level_4")) {
                            geocoderResult.setDistrict(addrObj.getString("long_name"));
                        }
                        if (hasAddressType(addrObj, "route")) {
                            geocoderResult.setStreet(addrObj.getString("long_name"));
                        }
                        if (hasAddressType(addrObj, "street_number")) {
                            geocoderResult.setStreetNumber(addrObj.getString("long_name"));
                        }
                        if (hasAddressType(addrObj, "postal_code")) {
                            geocoderResult.setPostalCode(addrObj.getString("long_name"));
                        }
                    }
                    // Coordinates come from geometry.location of the result itself, not from the
                    // point that was queried.
                    geocoderResult.setLatitude(jsonObj.getJSONObject("geometry").getJSONObject("location").getDouble("lat"));
                    geocoderResult.setLongitude(jsonObj.getJSONObject("geometry").getJSONObject("location").getDouble("lng"));
                    result.add(geocoderResult);
                }
            }
        }
        return result;

    }

    /**
     * Reads the whole body line by line and appends "\n" after each line, so a non-empty result
     * ends with a newline. HttpURLConnection's getInputStream throws for error status codes, and
     * that reaches fetchAddresses' catch. The read timeout is 10 seconds.
     */
    private String downloadResponse(String urlStr) throws Exception {

        URL url = new URL(urlStr);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        conn.setDoOutput(true);
        conn.setReadTimeout(10000);
        conn.connect();

        BufferedReader stream = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        StringBuilder responseStrBuilder = new StringBuilder();

        String line;
        try {
            while ((line = stream.readLine()) != null) {
                responseStrBuilder.append(line + "\n");
            }
        } finally {
            stream.close();
            conn.disconnect();
        }
        return responseStrBuilder.toString();

    }


    public void cancel() {

        // cancel(true) also interrupts the background thread if it is mid-request.
        if (task != null)
            task.cancel(true);

    }


    public void getBestAddress(LatLng lastLocation) {

        cancel();
        // An AsyncTask instance can run only once, so each lookup needs a new task.
        task = new ReverseGeocodeTask();
        task.execute(lastLocation);

    }

    private class ReverseGeocodeTask extends AsyncTask<LatLng, Void, GeocoderAddress> {

        @Override
        protected GeocoderAddress doInBackground(LatLng... latLngs) {

            int maxInterpreted = 10;
            GeocoderAddress bestAddress = null;
            try {
                List<GeocoderAddress> addressList = fetchAddresses(latLngs[0], maxInterpreted);
                // An empty list leaves bestAddress null, and that null is what the callback
                // receives.
                if (!addressList.isEmpty()) {
                    bestAddress = pickBestAddress(addressList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bestAddress;

        }

        @Override
        protected void onPostExecute(GeocoderAddress address) {

            // Runs on the main thread; address may be null when nothing was found or the request
            // failed.
            callback.onBestAddressReceive(address);

        }

    }

    private String buildGeocodeUrl(LatLng latLng) {

        // language takes the default locale's language code, e.g. "en" for en_US.
        String format = "https://maps.googleapis.com/maps/api/geocode/json?latlng=%1$f,%2$f&sensor=false&key=%3$s&language=" + Locale.getDefault().getLanguage();
        String googleMapsKey = context.getResources().getString(R.string.api_key_google_maps);
        // Locale.US keeps the decimal separator as "." on any device, and %f writes six decimals:
        // 41.0082, 28.9784 becomes "latlng=41.008200,28.978400". The key is read from a string
        // resource.
        return String.format(Locale.US, format, latLng.latitude, latLng.longitude, googleMapsKey);

    }


}
