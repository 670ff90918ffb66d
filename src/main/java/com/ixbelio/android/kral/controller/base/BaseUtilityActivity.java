/*
 * Shared helpers for activities, built around one event channel: sendEvent gives an event to the
 * activity and then to each registered listener in the order it registered. Static counters hand
 * out event ids and request codes that are unique across every activity in the process. Extra keys
 * are built from the name of the calling class. Preferences are made once per activity, on first
 * use.
 */
package com.ixbelio.android.kral.controller.base;

import android.content.Context;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

import com.ixbelio.android.kral.App;
import com.ixbelio.android.kral.controller.EventListener;
import com.ixbelio.android.kral.helper.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Adds the common helpers of every activity: the context, the app, the preferences, fragments by
 * id, new ids, and the event channel that joins the activity, its fragments and its views.
 */
public abstract class BaseUtilityActivity extends BaseTemplateActivity implements EventListener {

    /**
     * Shared with BaseUtilityFragment, since the events of both travel on one channel. The ids
     * stay far below the fixed ids of CatchSongSelectionFragment (100112 and up).
     */
    private static final AtomicInteger lastEventId = new AtomicInteger();
    /**
     * Request codes must fit in 16 bits for FragmentActivity.
     */
    private static final AtomicInteger lastRequestCode = new AtomicInteger();
    /**
     * Number of keys taken so far by each calling class, guarded by the synchronized
     * getNewExtraId.
     */
    private static final Map<String, Integer> extraIdCounts = new HashMap<>();

    /**
     * The activity itself, exposed as a context.
     */
    public Context context = this;

    private PreferenceHelper preferenceHelper;
    private final List<EventListener> eventListeners = new ArrayList<>();

    /**
     * An event id, unique in the process.
     */
    public static int getNewEventId() {
        // incrementAndGet starts at 1, so 0 is never an event id, and ids stay unique across
        // threads.
        return lastEventId.incrementAndGet();
    }

    public static int getNewRequestCode() {
        // The first code is 1; every call anywhere in the process takes the next value.
        return lastRequestCode.incrementAndGet();
    }

    /**
     * An intent extra key made of the calling class's name and the number of keys it took so far.
     * So a key is the same in every process, whatever order the classes are loaded in: an intent
     * kept in a notification is read by a later process.
     */
    public static synchronized String getNewExtraId() {
        // Element 1 of the stack trace is the method that called this one, so the key names the
        // caller. Example: the second call from com.a.Foo returns com.a.Foo.EXTRA_2.
        String owner = new Throwable().getStackTrace()[1].getClassName();
        Integer count = extraIdCounts.get(owner);
        count = count == null ? 1 : count + 1;
        extraIdCounts.put(owner, count);
        return owner + ".EXTRA_" + count;
    }

    public App getApp() {
        return (App) getApplication();
    }

    public PreferenceHelper getPreference() {
        if (preferenceHelper == null) {
            // Made on first use and reused, so each activity holds one PreferenceHelper.
            preferenceHelper = new PreferenceHelper(this);
        }
        return preferenceHelper;
    }

    public Fragment findFragment(@IdRes int id) {
        return getSupportFragmentManager().findFragmentById(id);
    }

    public void addEventListener(EventListener listener) {
        // The contains check makes a second add do nothing, so a listener gets each event only
        // once.
        if (!eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    public void removeEventListener(EventListener listener) {
        eventListeners.remove(listener);
    }

    /**
     * Hands the event to this activity first and then to every registered listener: its fragments,
     * nested ones too, and views. Listeners may add or remove themselves meanwhile.
     */
    public void sendEvent(int eventId, Object... data) {
        onEventReceive(eventId, data);
        // Iterates over a copy so listeners can register or unregister during delivery without
        // breaking the loop.
        for (EventListener listener : new ArrayList<>(eventListeners)) {
            listener.onEventReceive(eventId, data);
        }
    }

    @Override
    public void onEventReceive(int eventId, Object... data) {
    }
}
