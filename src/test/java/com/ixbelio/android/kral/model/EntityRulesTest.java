/*
 * This test uses Gson to check that a Broadcast parsed without a time has no calendar and is not
 * clickable.
 */
package com.ixbelio.android.kral.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.ixbelio.android.kral.model.entity.Broadcast;

import org.junit.Test;

/** Rules of the entities that the screens rest on. */
public class EntityRulesTest {

    @Test
    public void scheduleSlotWithoutTimeIsNotClickable() {
        // Only Title is set, so every time field keeps its default after parsing.
        Broadcast untimed = new Gson().fromJson("{\"Title\":\"News\"}", Broadcast.class);
        assertNull(untimed.getTimeAsCalendar());
        assertFalse(untimed.isClickable());
    }
}
