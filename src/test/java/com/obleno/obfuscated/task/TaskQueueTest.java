package com.obleno.obfuscated.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskQueueTest {

    @Test
    public void runsTasksOneAfterAnotherInOrder() throws Exception {
        List<String> log = Collections.synchronizedList(new ArrayList<>());
        TaskQueue queue = new TaskQueue();
        for (String name : new String[]{"a", "b", "c"}) {
            queue.enqueue(new CallbackTask(null) {
                @Override
                protected Object doInBackground(Object[] objects) {
                    log.add("start " + name);
                    log.add("end " + name);
                    return name;
                }
            });
        }
        for (int i = 0; i < 200 && log.size() < 6; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("start a", "end a", "start b", "end b", "start c", "end c"), log);
        assertEquals(null, queue.current);
    }
}
