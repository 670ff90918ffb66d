package com.huawei.hms.push;

import java.util.Map;

/**
 * Stand-in for Huawei's push message: its data payload as a string map.
 */
public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getDataOfMap() {
        return data;
    }
}
