/*
 * Groups a weekday number with its broadcast list and a program name, all read from capitalised
 * field names.
 */
package com.ixbelio.android.kral.model.entity;

import java.util.List;

public class Day extends BaseEntity {

    private List<Broadcast> Programs;
    private String Program;
    private int WeekDay;

    @SuppressWarnings("unused")
    public Day() {

    }

    public List<Broadcast> getBroadcasts() {
        return Programs;
    }

    public int getWeekDay() {
        return WeekDay;
    }

    @Override
    public String toString() {
        // Joins Program and WeekDay, so "Morning" and 3 give "Morning = 3".
        return Program + " = " + WeekDay;
    }
}
