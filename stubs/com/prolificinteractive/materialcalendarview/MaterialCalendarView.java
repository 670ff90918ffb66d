package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.YearMonth;
import org.threeten.bp.format.TextStyle;
import org.threeten.bp.temporal.WeekFields;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for MaterialCalendarView: one month as a grid of days under its name, with buttons to
 * the previous and next month. A tapped day is selected (one at a time) and reported; a month
 * change reports the month's first day; decorators add spans and a background to the days they
 * choose. Its views are built in code.
 */
public class MaterialCalendarView extends LinearLayout {
    private static final int WEEKS = 6;

    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private final DayOfWeek firstDayOfWeek = WeekFields.of(Locale.getDefault()).getFirstDayOfWeek();
    private final TextView title;
    private final LinearLayout grid;
    private final int selectionColor;
    private final int cellHeight;
    private YearMonth month = YearMonth.now();
    private CalendarDay selectedDay;
    private OnMonthChangedListener monthChangedListener;
    private OnDateSelectedListener dateSelectedListener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        // The attribute set reaches only LinearLayout, so the library's mcv_ attributes, such as
        // selection colour, first day of week and selection mode, have no effect here.
        super(context, attrs);
        setOrientation(VERTICAL);
        cellHeight = (int) (40 * getResources().getDisplayMetrics().density);
        TypedArray theme = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        selectionColor = theme.getColor(0, Color.BLUE);
        theme.recycle();

        LinearLayout header = new LinearLayout(context);
        header.addView(cell("‹"), new LayoutParams(cellHeight, cellHeight));
        title = cell("");
        header.addView(title, new LayoutParams(0, cellHeight, 1));
        header.addView(cell("›"), new LayoutParams(cellHeight, cellHeight));
        // The month changes only through these arrows; the library also lets the user swipe
        // between months and can bound them by a minimum and maximum date.
        header.getChildAt(0).setOnClickListener(v -> changeMonth(-1));
        header.getChildAt(2).setOnClickListener(v -> changeMonth(1));
        addView(header);

        LinearLayout weekDays = new LinearLayout(context);
        for (int i = 0; i < 7; i++) {
            String name = firstDayOfWeek.plus(i).getDisplayName(TextStyle.SHORT, Locale.getDefault());
            weekDays.addView(cell(name), new LayoutParams(0, cellHeight, 1));
        }
        addView(weekDays);

        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        showMonth();
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        monthChangedListener = listener;
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateSelectedListener = listener;
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        showMonth();
    }

    /**
     * Selects or deselects a day without telling the listener.
     */
    public void setDateSelected(CalendarDay day, boolean selected) {
        if (selected) {
            selectedDay = day;
        } else if (day != null && day.equals(selectedDay)) {
            selectedDay = null;
        }
        showMonth();
    }

    private void changeMonth(int months) {
        month = month.plusMonths(months);
        showMonth();
        if (monthChangedListener != null) {
            monthChangedListener.onMonthChanged(this, CalendarDay.from(month.atDay(1)));
        }
    }

    private void selectDay(CalendarDay day) {
        selectedDay = day;
        showMonth();
        if (dateSelectedListener != null) {
            dateSelectedListener.onDateSelected(this, day, true);
        }
    }

    private void showMonth() {
        title.setText(month.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()) + " " + month.getYear());
        grid.removeAllViews();
        LocalDate first = month.atDay(1);
        LocalDate date = first.minusDays((first.getDayOfWeek().getValue() - firstDayOfWeek.getValue() + 7) % 7);
        for (int week = 0; week < WEEKS; week++) {
            LinearLayout row = new LinearLayout(getContext());
            for (int i = 0; i < 7; i++, date = date.plusDays(1)) {
                TextView cell = YearMonth.from(date).equals(month) ? dayCell(CalendarDay.from(date)) : cell("");
                row.addView(cell, new LayoutParams(0, cellHeight, 1));
            }
            grid.addView(row);
        }
    }

    private TextView dayCell(CalendarDay day) {
        DayViewFacade facade = new DayViewFacade();
        for (DayViewDecorator decorator : decorators) {
            if (decorator.shouldDecorate(day)) {
                decorator.decorate(facade);
            }
        }
        SpannableString number = new SpannableString(String.valueOf(day.getDate().getDayOfMonth()));
        for (Object span : facade.spans) {
            number.setSpan(span, 0, number.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        TextView cell = cell(number);
        cell.setSelected(day.equals(selectedDay));
        if (cell.isSelected()) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(selectionColor);
            cell.setBackground(circle);
            cell.setTextColor(Color.WHITE);
        } else {
            cell.setBackground(facade.backgroundDrawable);
        }
        cell.setOnClickListener(v -> selectDay(day));
        return cell;
    }

    private TextView cell(CharSequence text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        return cell;
    }
}
