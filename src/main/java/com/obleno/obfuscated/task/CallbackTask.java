/*
 * Base for AsyncTasks that report completion to one TaskListener, which TaskQueue uses to start
 * the next task. onPostExecute casts the background result to String and hands it to
 * notifyListener, so a subclass's doInBackground must return a String or null.
 */
package com.obleno.obfuscated.task;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public abstract class CallbackTask extends AsyncTask {
    public final JsonSource source;
    /**
     * At most one listener; setListener replaces it, and null means completion goes unreported.
     */
    public TaskListener listener = null;
    
    public interface JsonSource {
        JSONObject getJson();
        void onResult(JSONObject result);
    }
    
    public CallbackTask(final JsonSource source) {
        this.source = source;
    }
    
    public interface TaskListener {
        void onTaskFinished(CallbackTask task);
    }
    
    public void setListener(TaskListener listener) {
        this.listener = listener;
    }
    
    // Subclasses may handle the result before the listener is told the task is done.
    public void notifyListener(final String result) {
        if (this.listener != null) {
            this.listener.onTaskFinished(this);
        }
    }
    
    public void executeOn(final ThreadPoolExecutor executor) {
        // Runs on the given executor rather than AsyncTask's default one.
        this.executeOnExecutor(executor);
    }
    
    @Override
    public void onPostExecute(final Object o) {
        this.notifyListener((String)o);
    }
}
