/*
 * Receives Firebase push messages, turns each data map into a notification object and hands it to
 * the shared helper for display, the same path the Huawei push handler uses.
 */
package com.ixbelio.android.kral.service;

import com.ixbelio.android.kral.helper.NotificationHelper;
import com.ixbelio.android.kral.model.entity.PushNotification;
import com.ixbelio.android.kral.utility.L;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.Map;

public class NotificationMessageService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Map<String, String> data = remoteMessage.getData();
        Gson gson = new Gson();

        // Serializing the map and parsing it back assigns each string pair to the notification
        // field of the same name; Gson ignores keys that match no field.
        String dataJson = gson.toJson(data);

        L.e("Notification received: " + dataJson);

        PushNotification pushNotification = gson.fromJson(dataJson, PushNotification.class);

        showPushNotification(pushNotification);
    }

    private void showPushNotification(PushNotification pushNotification) {
        NotificationHelper.showNotification(this, pushNotification);
    }
}
