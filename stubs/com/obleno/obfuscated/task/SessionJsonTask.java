package com.obleno.obfuscated.task;

import org.json.JSONObject;

import java.util.HashSet;

/**
 * Stand-in for the streaming-ad SDK's session task base: a CallbackTask that carries event JSON,
 * the ids of the ad sessions it is for, and its time.
 */
public abstract class SessionJsonTask extends CallbackTask {
    protected final HashSet<String> sessionIds;
    protected final JSONObject json;
    protected final long timestamp;

    public SessionJsonTask(JsonSource source, HashSet<String> sessionIds, JSONObject json, long timestamp) {
        super(source);
        this.sessionIds = sessionIds;
        this.json = json;
        this.timestamp = timestamp;
    }
}
