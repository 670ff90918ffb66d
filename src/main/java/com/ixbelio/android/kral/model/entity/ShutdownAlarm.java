/*
 * Stores a timer start and a length in minutes, and derives from them the end time and whether
 * that end has passed.
 */
package com.ixbelio.android.kral.model.entity;

/**
 * The sleep timer: when it was set and for how many minutes.
 */
public class ShutdownAlarm extends BaseEntity {

    private long startTime;
    private int duration;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setDuration(int durationInMin) {
        this.duration = durationInMin;
    }

    public int getDurationInMin() {
        return duration;
    }

    public long getEndTimeMs() {
        // The 60000L keeps the product in long arithmetic. For example, start 1,000,000 with 30
        // minutes gives 1,000,000 + 1,800,000 = 2,800,000.
        return startTime + duration * 60000L;
    }

    public boolean isOld() {
        // The end instant itself already counts as old. startTime must be in the same milliseconds
        // as currentTimeMillis for this comparison to hold.
        return System.currentTimeMillis() >= getEndTimeMs();
    }
}
