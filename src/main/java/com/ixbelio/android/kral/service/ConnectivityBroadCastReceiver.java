/*
 * Restarts radio playback when the network comes back. Each broadcast checks for a connected Wi-Fi
 * or mobile network. If one exists, and the saved flags show that the connection was lost and that
 * auto-start is allowed, it starts the player service in the foreground with the radio given at
 * construction. Afterwards it always records the current lost-connection state in the same
 * preferences file, so the next broadcast can read it.
 */
package com.ixbelio.android.kral.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.ixbelio.android.kral.model.entity.Radio;

public class ConnectivityBroadCastReceiver extends BroadcastReceiver {

    /**
     * Passed to the player service as a serializable bundle extra.
     */
    Radio radio;

    public ConnectivityBroadCastReceiver(Radio radio){
        this.radio=radio;
    }



    /**
     * Both saved flags must be true; each defaults to false, so with nothing saved it does not
     * auto-start.
     */
    private boolean shouldAutoStart(Context context){
        boolean autoStart = false;

        SharedPreferences prefs=context.getSharedPreferences("StreamingPrefs",Context.MODE_PRIVATE);

        if (prefs != null) {


            boolean lostConnection = prefs.getBoolean("LostConnection", false);

            boolean allowAutoStart = prefs.getBoolean("AllowAutoStart", false);

            if (lostConnection && allowAutoStart) {
                autoStart = true;
            }
        }

        return autoStart;
    }



    public static boolean haveNetworkConnection(Context context) {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Network types are matched by name, ignoring case; any connected entry of either type
        // makes the result true.
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                {
                    haveConnectedWifi = true;
                    System.out.println("WIFI CONNECTION AVAILABLE");
                }
                else
                    System.out.println("WIFI CONNECTION NOT AVAILABLE");
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                {
                    haveConnectedMobile = true;
                    System.out.println("MOBILE INTERNET CONNECTION AVAILABLE");
                }
                else
                    System.out.println("MOBILE INTERNET CONNECTION NOT AVAILABLE");
        }
        return haveConnectedWifi || haveConnectedMobile;
    }

    @Override
    public void onReceive(Context context, Intent intent) {


        if (haveNetworkConnection(context)) {

            if (shouldAutoStart(context)) {
                Intent radioPlayer = new Intent(context, RadioPlayerService.class);

                Bundle bundle = new Bundle();

                // The bundle is nested under the service's radio extra, so the service must read
                // the bundle first and then the "Radio" key inside it.
                bundle.putSerializable("Radio", radio);

                radioPlayer.putExtra(RadioPlayerService.EXTRA_RADIO, bundle);

                ContextCompat.startForegroundService(context, radioPlayer);

            }
        }

        // Runs after the auto-start check, so that check reads the state saved by the previous
        // broadcast rather than this one.
        updateConnectionLost(context);

    }

    public void updateConnectionLost(Context context){

        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("StreamingPrefs", Context.MODE_PRIVATE);
            if (prefs != null) {

                boolean networkAvailable = haveNetworkConnection(context);

                SharedPreferences.Editor editor = prefs.edit();

                // Stores the inverse of availability: true while offline, false once any Wi-Fi or
                // mobile network is connected.
                editor.putBoolean("LostConnection",!networkAvailable);

                editor.apply();

            }
        }
    }

}
