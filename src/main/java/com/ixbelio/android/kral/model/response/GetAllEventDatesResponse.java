/*
 * Event-dates response that turns the server's date strings into calendar days for a calendar
 * view.
 */
package com.ixbelio.android.kral.model.response;

import com.ixbelio.android.kral.model.entity.BaseEntity;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

public class GetAllEventDatesResponse extends BaseResponse {

    private List<DateModel> dates;

    private static class DateModel extends BaseEntity {

        private String date;

    }

    /**
     * Builds a new list on each call; a missing dates field gives an empty list, and every string
     * must match the yyyy-MM-dd pattern or LocalDate.parse throws.
     */
    public List<CalendarDay> getDates() {
        List<CalendarDay> list = new ArrayList<>();
        if (dates != null) {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            for (DateModel item : dates) {
                list.add(CalendarDay.from(LocalDate.parse(item.date, formatter)));
            }
        }
        return list;
    }
}
