package com.ixbelio.android.kral.model.entity;

import java.util.Calendar;

import org.threeten.bp.LocalTime;
import org.threeten.bp.format.DateTimeFormatter;

public class Broadcast extends BaseEntity {

    private String Time;
    private String Title;


    /**
     * Gives the milliseconds since today's slot start, which is negative before the slot. The
     * result is cast to int, so a two-hour gap gives 7200000.
     */
    public int getSeekTime() {
        Calendar timeAsCalendar = getTimeAsCalendar();
        long currentTimeMillis = System.currentTimeMillis();
        long timeInMillis = timeAsCalendar.getTimeInMillis();
        int seekTo = (int) (currentTimeMillis - timeInMillis);
        return seekTo;
    }

    /**
     * Uses today's date in the default zone, takes hour and minute from Time, and zeroes seconds
     * and millis. Returns null when Time is missing or not in HH:mm form.
     */
    public Calendar getTimeAsCalendar() {
        LocalTime localTime = getAsLocalTime();
        if (localTime == null) {
            return null;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, localTime.getHour());
        calendar.set(Calendar.MINUTE, localTime.getMinute());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar;
    }

    /**
     * True only once the current time has passed today's slot start; a slot without a time never
     * is.
     */
    public boolean isClickable() {
        long currentTimeMillis = System.currentTimeMillis();
        Calendar timeAsCalendar = getTimeAsCalendar();
        return timeAsCalendar != null && currentTimeMillis > timeAsCalendar.getTimeInMillis();
    }

    /**
     * Returns null when Time is missing or not in HH:mm form.
     */
    public LocalTime getAsLocalTime() {
        try {
            return LocalTime.parse(Time, DateTimeFormatter.ofPattern("HH:mm"));
        } catch (Exception e) {
            return null;
        }
    }

    public String getTime() {
        return Time;
    }

    public String getTitle() {
        return Title;
    }
}
