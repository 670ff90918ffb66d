/*
 * Weekly broadcast schedule response: both getters sort the stored days in place by weekday
 * number, and one of them then picks the entry for today.
 */
package com.ixbelio.android.kral.model.response;

import com.ixbelio.android.kral.model.entity.Day;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.threeten.bp.LocalDate;

public class GetBroadcastResponse extends BaseResponse {

    private String Channel;
    private List<Day> Days;


    public List<Day> getDays() {
        if (Days != null) {

            // Sorting changes the stored Days list itself, so later callers also see it in weekday
            // order.
            Collections.sort(Days, new Comparator<Day>() {
                @Override
                public int compare(Day s1, Day s2) {
                    return Integer.compare(s1.getWeekDay(), s2.getWeekDay());
                }
            });
        }
        return Days;
    }

    public Day getTodaysBroadcast() {

        if (Days != null) {

            Collections.sort(Days, new Comparator<Day>() {
                @Override
                public int compare(Day s1, Day s2) {
                    return Integer.compare(s1.getWeekDay(), s2.getWeekDay());
                }
            });

            LocalDate date = LocalDate.now();

            if (Days != null && !Days.isEmpty()) {
                // getValue gives ISO numbers, Monday 1 through Sunday 7, so weekDay must follow
                // the same scheme; on a Wednesday day is 3 and the first Day with weekDay 3 is
                // returned.
                int day = date.getDayOfWeek().getValue();

                for (Day item : Days) {
                    if (item.getWeekDay() == day) {
                        return item;
                    }
                }
            }
        }

        return null;
    }
}
