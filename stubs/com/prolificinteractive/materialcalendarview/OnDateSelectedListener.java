package com.prolificinteractive.materialcalendarview;

/**
 * Stand-in for MaterialCalendarView's listener for a day the user taps.
 */
public interface OnDateSelectedListener {
    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
