/*
 * Models a push message that parse builds from JSON and that is then read through getters.
 * getNotificationType turns the stored int code into a PushNotificationType. getSeekTime measures
 * how many milliseconds have passed since the message was published.
 */
package com.ixbelio.android.kral.model.entity;

import com.ixbelio.android.kral.constant.PushNotificationType;
import com.google.gson.Gson;

public class PushNotification extends BaseEntity {

    private String imageUrl, message, radio_id, title;
    private int notification_type;
    private long published_at;
    private String radio_item_id;

    public PushNotification() {

    }

    public static PushNotification parse(String jsonString) {

        Gson gson = new Gson();
        // A fresh Gson instance maps matching JSON keys onto the fields. Keys without a matching
        // field are ignored, and malformed JSON makes Gson throw.
        PushNotification res = gson.fromJson(jsonString, PushNotification.class);

        return res;
    }

    public int getSeekTime() {
        long currentTimeMillis = System.currentTimeMillis();
        // published_at is in seconds, so it is scaled to milliseconds first: 1000 becomes 1000000
        // before it is subtracted from the clock.
        long publishedAtMillis = this.published_at * 1000;
        // The cast keeps gaps up to Integer.MAX_VALUE milliseconds, about 24.8 days, exact. Longer
        // gaps wrap to wrong values, and a future publish time gives a negative result.
        int seekTo = (int) (currentTimeMillis - publishedAtMillis);
        return seekTo;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMessage() {
        return message;
    }

    public PushNotificationType getNotificationType() {
        return PushNotificationType.valueOf(notification_type);
    }

    public long getPublishedAt() {
        return published_at;
    }

    public String getRadioId() {
        return radio_id;
    }

    public String getTitle() {
        return title;
    }

    public void setNotificationType(int notificationType) {
        this.notification_type = notificationType;
    }

    public void setRadioId(String radioId) {
        this.radio_id = radioId;
    }

    public void setRadioItemId(String radioItemId) {
        this.radio_item_id = radioItemId;
    }
}
