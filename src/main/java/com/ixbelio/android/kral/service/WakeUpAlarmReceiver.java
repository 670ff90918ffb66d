/*
 * Turns a fired wake-up alarm into playback by decoding the stored radio and handing it to
 * RadioPlayerService.
 */
package com.ixbelio.android.kral.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixbelio.android.kral.model.entity.Radio;
import com.ixbelio.android.kral.utility.SerializationUtil;

/**
 * Starts the alarm's radio when a wake-up alarm fires. The radio comes as the serialized bytes
 * that AlarmListFragment put under "EXTRA_RADIO".
 */
public class WakeUpAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Radio radio = (Radio) SerializationUtil.fromByteArray(intent.getByteArrayExtra("EXTRA_RADIO"));
        // When fromByteArray yields null, the alarm ends without starting any playback.
        if (radio != null) {
            RadioPlayerService.setRadio(context, radio);
        }
    }
}
