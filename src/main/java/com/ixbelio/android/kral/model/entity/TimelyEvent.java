/*
 * Wraps one nested event object whose capitalized field names match its JSON keys, and exposes
 * those fields through flat getters. The start date arrives wrapped as "/Date(...)/" and
 * getStartDate removes that wrapper. isOverDue reads the remaining digits as epoch milliseconds,
 * and toEvent copies the fields into an Event.
 */
package com.ixbelio.android.kral.model.entity;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

public class TimelyEvent extends BaseEntity {


    /**
     * Every getter reads through this reference, so it must be set, normally by JSON binding,
     * before any getter is called.
     */
    private Event2 _event;

    private class Event2 extends BaseEntity {
        private String Title;
        private String StartDate;
        private String FinishDate;
        private String Image;
        private String Location;
        private String TicketLink;
        private String Description;
        private int HideHour;
        private String TicketProvider;
        private AdSettings ad_settings;
    }


    public String getName() {
        return _event.Title;
    }

    public Event2 getEvent() {
        return _event;
    }

    public int getHideHour() {
        return _event.HideHour;
    }

    /**
     * True only when HideHour is exactly 1; any other value, including 0 and 2, gives false.
     */
    public boolean isHideHour() {
        return _event.HideHour == 1;
    }


    /**
     * Strips the wrapper and writes the result back into the field, so a second call finds nothing
     * left to remove and returns the same text. For example, "/Date(1500000000000)/" becomes
     * "1500000000000".
     */
    public String getStartDate() {
        _event.StartDate = _event.StartDate.replace("/Date(", "");
        _event.StartDate = _event.StartDate.replace(")/", "");
        return _event.StartDate;
    }


    public String getLocation() {
        return _event.Location;
    }

    public String getDescription() {
        return _event.Description;
    }

    public String getImage() {
        return _event.Image;
    }

    public String getTicketUrl() {
        return _event.TicketLink;
    }

    public String getTicketProvider() {
        return _event.TicketProvider;
    }

    public AdSettings getAdSettings() {
        return _event.ad_settings;
    }

    /**
     * Long.valueOf throws NumberFormatException unless the stripped date is plain digits. The
     * millisecond instant is turned into local time in the device's default zone and compared with
     * the current local time, so a start time earlier than now means the event is overdue.
     */
    public boolean isOverDue() {
        LocalDateTime date = LocalDateTime.ofInstant(Instant.ofEpochMilli(Long.valueOf(getStartDate())), ZoneId.systemDefault());
        return date.isBefore(LocalDateTime.now());
    }

    /**
     * The description is not copied. The start date is passed in its stripped form, and the
     * hide-hour int becomes a string, for example 1 becomes "1".
     */
    public Event toEvent() {
        Event event = new Event();
        event.setImage(getImage());
        event.setLocation(getLocation());
        event.setName(getName());
        event.setStartDate(getStartDate());
        event.setTicketUrl(getTicketUrl());
        event.setAdSettings(getAdSettings());
        event.setHideHour(String.valueOf(getHideHour()));
        event.setTicketProvider(getTicketProvider());
        return event;
    }
}
