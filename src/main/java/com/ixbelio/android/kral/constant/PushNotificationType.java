/*
 * Maps a numeric notification type from the API to a constant.
 */
package com.ixbelio.android.kral.constant;

public enum PushNotificationType {

    DEFAULT(-1), CATCH_SONG(2);

    private int mApiValue;

    PushNotificationType(int apiValue) {
        mApiValue = apiValue;
    }

    /**
     * Overloads Enum.valueOf with an int: 2 gives CATCH_SONG, and any other value, including -1,
     * gives DEFAULT instead of null.
     */
    public static PushNotificationType valueOf(int pushNotificationApiValue) {
        for (PushNotificationType pushNotificationType : PushNotificationType.values()) {
            if (pushNotificationType.getApiValue() == pushNotificationApiValue)
                return pushNotificationType;
        }
        return DEFAULT;
    }

    public int getApiValue() {
        return mApiValue;
    }
}
