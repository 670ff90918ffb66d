package com.prolificinteractive.materialcalendarview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MaterialCalendarViewTest {

    @Test
    public void reportsMonthChangeAndSelectedDayAndDotsTheDecoratedDays() {
        MaterialCalendarView calendar = new MaterialCalendarView(RuntimeEnvironment.getApplication());
        List<CalendarDay> months = new ArrayList<>();
        List<CalendarDay> days = new ArrayList<>();
        calendar.setOnMonthChangedListener((widget, date) -> months.add(date));
        calendar.setOnDateChangedListener((widget, date, selected) -> days.add(date));
        calendar.addDecorator(new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                return day.getDate().getDayOfMonth() == 15;
            }

            @Override
            public void decorate(DayViewFacade view) {
                view.addSpan(new DotSpan(5, Color.RED));
            }
        });

        cell(calendar, "›").performClick();
        LocalDate nextMonth = LocalDate.now().plusMonths(1).withDayOfMonth(1);
        assertEquals(Collections.singletonList(CalendarDay.from(nextMonth)), months);

        cell(calendar, "15").performClick();
        assertEquals(Collections.singletonList(CalendarDay.from(nextMonth.withDayOfMonth(15))), days);
        assertTrue(cell(calendar, "15").isSelected());
        assertEquals(1, dots(cell(calendar, "15")));
        assertEquals(0, dots(cell(calendar, "16")));
    }

    private static TextView cell(View calendar, String text) {
        ArrayList<View> views = new ArrayList<>();
        calendar.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (((TextView) view).getText().toString().equals(text)) {
                return (TextView) view;
            }
        }
        throw new AssertionError("no cell " + text);
    }

    private static int dots(TextView cell) {
        CharSequence text = cell.getText();
        return text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), DotSpan.class).length : 0;
    }
}
