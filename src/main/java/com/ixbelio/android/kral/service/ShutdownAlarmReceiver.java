/*
 * Stops playback when the shutdown alarm fires, then clears the stored alarm by setting it to
 * null.
 */
package com.ixbelio.android.kral.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixbelio.android.kral.helper.PreferenceHelper;
import com.ixbelio.android.kral.view.widget.RadioPlayer;

public class ShutdownAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        RadioPlayer.stop(context);
        PreferenceHelper preferenceHelper = new PreferenceHelper(context);
        preferenceHelper.setShutdownAlarm(null);
    }
}
