package com.prolificinteractive.materialcalendarview;

/**
 * Stand-in for MaterialCalendarView's listener for a move to another month; it gets the month's
 * first day.
 */
public interface OnMonthChangedListener {
    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
