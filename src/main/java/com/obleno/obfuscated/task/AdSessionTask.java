/*
 * Task that serializes its JSON off the main thread and then, back on it, publishes the string
 * with the task's timestamp to the ad sessions it names. The listener is notified afterwards,
 * which lets a TaskQueue start its next task.
 */
package com.obleno.obfuscated.task;

import com.obleno.obfuscated.registry.AdSessionManager;
import com.obleno.obfuscated.session.AdSession;

import java.util.HashSet;

import org.json.JSONObject;

public class AdSessionTask extends SessionJsonTask {
    public AdSessionTask(final JsonSource jsonSource, final HashSet<String> set, final JSONObject jsonObject, final long timestamp) {
        super(jsonSource, set, jsonObject, timestamp);
    }
    
    @Override
    public Object doInBackground(final Object... array) {
        // Serializing happens on the worker thread; the string becomes onPostExecute's argument.
        return this.json.toString();
    }
    
    @Override
    public void onPostExecute(final Object o) {
        this.notifyListener((String)o);
    }
    
    @Override
    public void notifyListener(final String eventData) {
        final AdSessionManager instance = AdSessionManager.getInstance();
        // If AdSessionManager has no instance, nothing is published, yet the listener below is
        // still told, so the queue keeps moving.
        if (instance != null) {
            for (final AdSession adSession : instance.getSessions()) {
                // Publishes only to sessions whose id is in sessionIds.
                if (this.sessionIds.contains(adSession.getAdSessionId())) {
                    adSession.getAdSessionStatePublisher().publish(eventData, this.timestamp);
                }
            }
        }
        if (this.listener != null) {
            this.listener.onTaskFinished(this);
        }
    }
}
