package com.prolificinteractive.materialcalendarview;

/**
 * Stand-in for MaterialCalendarView's decorator: which days it decorates, and how.
 */
public interface DayViewDecorator {
    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
