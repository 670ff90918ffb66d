/*
 * An alarm holding a time of day, the radio to play, an active flag and a numeric id. equals and
 * hashCode both use only the id, so collections treat alarms with the same id as the same alarm
 * even if their time or radio differ.
 */
package com.ixbelio.android.kral.model.entity;

import androidx.annotation.Nullable;

import org.threeten.bp.LocalTime;
import org.threeten.bp.format.DateTimeFormatter;

public class WakeUpAlarm extends BaseEntity {
    private LocalTime mLocalTime;
    private Radio mRadio;
    private boolean isActive;
    private int id;

    public WakeUpAlarm() {
    }

    /**
     * Expects either another WakeUpAlarm or null; null gives false, and otherwise only the ids are
     * compared.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        WakeUpAlarm alarm = (WakeUpAlarm) obj;
        return alarm != null && this.id == alarm.getId();
    }

    /**
     * Returns the id so the hash stays consistent with equals, which also compares only the id.
     */
    @Override
    public int hashCode() {
        return id;
    }

    /**
     * Requires the time to be set. Formats in 24-hour time with zero padding, for example 7:05
     * becomes "07:05" and 19:30 becomes "19:30".
     */
    public String getDisplayText() {
        return mLocalTime.format(DateTimeFormatter.ofPattern("HH:mm"));
    }

    public int getId() {
        return this.id;
    }

    public LocalTime getLocalTime() {
        return this.mLocalTime;
    }

    public Radio getRadio() {
        return this.mRadio;
    }

    public boolean isActive() {
        return this.isActive;
    }

    public void setActive(boolean active) {
        this.isActive = active;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocalTime(LocalTime localTime) {
        this.mLocalTime = localTime;
    }

    public void setRadio(Radio radio) {
        this.mRadio = radio;
    }

    /**
     * Uses LocalTime's ISO text, which adds seconds only when they are non-zero, for example
     * "07:05" or "07:05:30".
     */
    @Override
    public String toString() {
        return this.mLocalTime.toString();
    }
}
