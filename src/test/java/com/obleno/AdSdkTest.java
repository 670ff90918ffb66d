/*
 * These tests build the ad SDK's classes directly under Robolectric with a plain Application. The
 * session test adds sessions to the shared AdSessionManager list and clears it in finally. It
 * waits with ApiStub.idleUntil because the queued task runs after enqueue returns. The other tests
 * cover sorting, Moshi round trips and the motion buffer without any waiting.
 */
package com.obleno;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.ixbelio.android.kral.ApiStub;
import com.obleno.core.analytics.internal.model.request.EndpointLocation;
import com.obleno.core.analytics.internal.model.request.Event;
import com.obleno.datacollector.internal.model.ActivityData;
import com.obleno.obfuscated.model.EventRecord;
import com.obleno.obfuscated.motionactivity.MotionActivityManager;
import com.obleno.obfuscated.registry.AdSessionManager;
import com.obleno.obfuscated.session.AdSession;
import com.obleno.obfuscated.sort.EventTimeComparator;
import com.obleno.obfuscated.task.AdSessionTask;
import com.obleno.obfuscated.task.TaskQueue;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/** The streaming-ad SDK's parts in src/: session publishing, event order, JSON adapters, motion buffer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdSdkTest {

    @Test
    public void adSessionTaskPublishesToTheSessionsItNames() throws Exception {
        // The list is synchronized because the publish callbacks may run on the queue's thread
        // while the test reads it.
        List<String> published = Collections.synchronizedList(new ArrayList<>());
        // AdSessionManager is a single shared instance, so sessions added here are visible to
        // other code until the finally clears them.
        List<AdSession> sessions = AdSessionManager.getInstance().getSessions();
        sessions.add(new AdSession("a", (data, time) -> published.add("a " + data + " " + time)));
        sessions.add(new AdSession("b", (data, time) -> published.add("b " + data + " " + time)));
        try {
            // Only session a is named, so b must receive nothing; the first argument is null and
            // the time is 42.
            new TaskQueue().enqueue(new AdSessionTask(null, new HashSet<>(Arrays.asList("a")), new JSONObject("{\"state\":\"play\"}"), 42L));
            ApiStub.idleUntil(() -> !published.isEmpty());
            // Exact list equality shows that one call was made, to a only, with the JSON and time
            // unchanged.
            assertEquals(Arrays.asList("a {\"state\":\"play\"} 42"), published);
        } finally {
            // clear removes every session in the shared list, not only the two added here.
            sessions.clear();
        }
    }

    @Test
    public void eventTimeComparatorPutsUnknownTimesFirst() {
        // The records are out of order and one has a null time; sorting must put null before 1 and
        // 3.
        List<EventRecord> records = new ArrayList<>(Arrays.asList(new EventRecord(3L), new EventRecord(null), new EventRecord(1L)));
        records.sort(new EventTimeComparator<>());
        assertEquals(Arrays.asList(null, 1L, 3L), Arrays.asList(records.get(0).getEventTime(), records.get(1).getEventTime(), records.get(2).getEventTime()));
    }

    @Test
    public void adaptersRoundTrip() throws Exception {
        Moshi moshi = new Moshi.Builder().build();
        JsonAdapter<Event> events = moshi.adapter(Event.class);
        // Many fields are null, so the round trip also covers absent values; the check relies on
        // Event's equals comparing every field.
        Event event = new Event("play", Collections.singletonMap("radio", "kral-fm"), null, "2026-12-16T00:00:00Z", null, "com.ixbelio.android.kral", null, null, "sdk", null);
        assertEquals(event, events.fromJson(events.toJson(event)));
        JsonAdapter<EndpointLocation> locations = moshi.adapter(EndpointLocation.class);
        EndpointLocation location = new EndpointLocation("Istanbul", "TR", null, null, "34000", null);
        assertEquals(location, locations.fromJson(locations.toJson(location)));
    }

    @Test
    public void motionActivityManagerKeepsTheNewestEntries() {
        // The second argument, 3, is the number of entries kept; five transitions arrive, so the
        // two oldest are dropped.
        MotionActivityManager manager = new MotionActivityManager(null, 3);
        Intent intent = new Intent("com.obleno.datacollector.TRANSITIONS_RECEIVER_ACTION");
        // The result is written under the extra that ActivityTransitionResult reads, so the
        // receiver can extract it the same way as from a real location broadcast.
        SafeParcelableSerializer.serializeToIntentExtra(new ActivityTransitionResult(Arrays.asList(
                new ActivityTransitionEvent(DetectedActivity.WALKING, ActivityTransition.ACTIVITY_TRANSITION_ENTER, 1),
                new ActivityTransitionEvent(DetectedActivity.WALKING, ActivityTransition.ACTIVITY_TRANSITION_EXIT, 2),
                new ActivityTransitionEvent(DetectedActivity.STILL, ActivityTransition.ACTIVITY_TRANSITION_ENTER, 3),
                new ActivityTransitionEvent(DetectedActivity.STILL, ActivityTransition.ACTIVITY_TRANSITION_EXIT, 4),
                new ActivityTransitionEvent(DetectedActivity.WALKING, ActivityTransition.ACTIVITY_TRANSITION_ENTER, 5))),
                intent, "com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT");
        manager.getTransitionReceiver$kral().onReceive(RuntimeEnvironment.getApplication(), intent);
        List<ActivityData> newest = manager.getDataForPolling$kral();
        assertEquals(Arrays.asList("10000 ENTER", "10000 EXIT", "00100 ENTER"), describe(newest));
        // The second poll repeats only the last entry of the first, so polling does not leave the
        // buffer empty.
        assertEquals(Arrays.asList("00100 ENTER"), describe(manager.getDataForPolling$kral()));
    }

    /**
     * Each entry becomes its activities value and its transition joined by a space, so lists of
     * entries can be compared as strings.
     */
    private static List<String> describe(List<ActivityData> data) {
        List<String> out = new ArrayList<>();
        for (ActivityData d : data) {
            out.add(d.getActivities() + " " + d.getTransition());
        }
        return out;
    }
}
