/*
 * Orders records by event time, earliest first. Each argument is cast to EventRecord, so other
 * types throw ClassCastException, and compareValues puts a null time before any value.
 */
package com.obleno.obfuscated.sort;

import com.obleno.obfuscated.model.EventRecord;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class EventTimeComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T a, T b) {
        Long valA = ((EventRecord) a).getEventTime();
        Long valB = ((EventRecord) b).getEventTime();
        return ComparisonsKt.compareValues(valA, valB);
    }
}
