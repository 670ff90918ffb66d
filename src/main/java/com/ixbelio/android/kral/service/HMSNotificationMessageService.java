/*
 * Receives Huawei push messages and token refreshes. A data message's key-value map is serialized
 * to JSON with Gson and parsed back into a notification object, which the shared helper then
 * displays. A null message is logged and dropped. Both token callbacks pass a non-empty token to a
 * method that only logs it.
 */
package com.ixbelio.android.kral.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ixbelio.android.kral.helper.NotificationHelper;
import com.ixbelio.android.kral.model.entity.PushNotification;
import com.ixbelio.android.kral.utility.L;
import com.google.gson.Gson;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import java.util.Map;

public class HMSNotificationMessageService extends HmsMessageService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.i("PushDemoLog", "onMessageReceived is called");
        if (message == null) {
            Log.e("PushDemoLog", "Received message entity is null!");
            return;
        }

        Map<String, String> data = message.getDataOfMap();
        Gson gson = new Gson();

        // The map-to-JSON round trip lets Gson copy each string pair onto the notification field
        // of the same name.
        String dataJson = gson.toJson(data);

        L.e("Notification received: " + dataJson);

        PushNotification pushNotification = gson.fromJson(dataJson, PushNotification.class);

        showPushNotification(pushNotification);
    }

    @Override
    public void onNewToken(String s) {
        Log.i("PushDemoLog", "received refresh token:" + s);

        // Empty or null tokens are skipped.
        if (!TextUtils.isEmpty(s)) {
            sendTokenToServer(s);
        }
    }
    @Override
    public void onNewToken(String s, Bundle bundle) {
        Log.i("PushDemoLog", "have received refresh token " + s);
        if (!TextUtils.isEmpty(s)) {
            sendTokenToServer(s);
        }
    }

    private void showPushNotification(PushNotification pushNotification) {
        NotificationHelper.showNotification(this, pushNotification);
    }

    private void sendTokenToServer(String token){
        Log.i("PushDemoLog", "sending token to server. token:" + token);
    }



}
