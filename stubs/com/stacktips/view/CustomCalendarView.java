// Stand-in for the com.stacktips.view calendar (CustomCalendarView): a month grid of DayView cells
// built in code, with buttons for the previous and the next month. A tap on a day calls
// onDateSelected; moving a month redraws the grid and calls onMonthChanged.
package com.stacktips.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CustomCalendarView extends LinearLayout {

    private static final int WEEKS = 6;
    private static final int DAYS_IN_WEEK = 7;

    private final TextView monthTitle;
    private final TextView[] weekDayNames = new TextView[DAYS_IN_WEEK];
    private final List<DayView> dayViews = new ArrayList<>();

    private Calendar currentCalendar;
    private int firstDayOfWeek = Calendar.SUNDAY;
    private boolean showOverflowDate = true;
    private List<DayDecorator> decorators = new ArrayList<>();
    private CalendarListener calendarListener;

    public CustomCalendarView(Context context) {
        this(context, null);
    }

    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        Button previous = new Button(context);
        previous.setText("<");
        previous.setContentDescription("Mes anterior");
        previous.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moveMonth(-1);
            }
        });
        monthTitle = new TextView(context);
        monthTitle.setGravity(Gravity.CENTER);
        Button next = new Button(context);
        next.setText(">");
        next.setContentDescription("Mes siguiente");
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moveMonth(1);
            }
        });
        header.addView(previous);
        header.addView(monthTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(next);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout namesRow = new LinearLayout(context);
        namesRow.setOrientation(HORIZONTAL);
        for (int i = 0; i < DAYS_IN_WEEK; i++) {
            weekDayNames[i] = new TextView(context);
            weekDayNames[i].setGravity(Gravity.CENTER);
            namesRow.addView(weekDayNames[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(namesRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        OnClickListener dayClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (calendarListener != null) {
                    calendarListener.onDateSelected(((DayView) v).getDate());
                }
            }
        };
        for (int week = 0; week < WEEKS; week++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (int i = 0; i < DAYS_IN_WEEK; i++) {
                DayView dayView = new DayView(context);
                dayView.setGravity(Gravity.CENTER);
                dayView.setPadding(0, 16, 0, 16);
                dayView.setOnClickListener(dayClick);
                row.addView(dayView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                dayViews.add(dayView);
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        refreshCalendar(Calendar.getInstance(Locale.getDefault()));
    }

    public void setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
    }

    public void setShowOverflowDate(boolean showOverflowDate) {
        this.showOverflowDate = showOverflowDate;
    }

    public void setDecorators(List<DayDecorator> decorators) {
        this.decorators = decorators;
    }

    public void setCalendarListener(CalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    /** Draws the month of the given calendar; the caller's calendar is not changed. */
    public void refreshCalendar(Calendar calendar) {
        currentCalendar = (Calendar) calendar.clone();
        currentCalendar.setFirstDayOfWeek(firstDayOfWeek);
        int month = currentCalendar.get(Calendar.MONTH);

        monthTitle.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault())
                .format(currentCalendar.getTime()));
        String[] names = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        for (int i = 0; i < DAYS_IN_WEEK; i++) {
            weekDayNames[i].setText(names[(firstDayOfWeek - 1 + i) % DAYS_IN_WEEK + 1]);
        }

        Calendar day = (Calendar) currentCalendar.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        int offset = (day.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + DAYS_IN_WEEK) % DAYS_IN_WEEK;
        day.add(Calendar.DAY_OF_MONTH, -offset);

        for (DayView dayView : dayViews) {
            boolean inMonth = day.get(Calendar.MONTH) == month;
            dayView.bind(day.getTime());
            dayView.setBackgroundColor(Color.TRANSPARENT);
            dayView.setTextColor(inMonth ? Color.BLACK : Color.GRAY);
            dayView.setVisibility(inMonth || showOverflowDate ? VISIBLE : INVISIBLE);
            if (decorators != null) {
                for (DayDecorator decorator : decorators) {
                    decorator.decorate(dayView);
                }
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private void moveMonth(int months) {
        currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
        currentCalendar.add(Calendar.MONTH, months);
        refreshCalendar(currentCalendar);
        if (calendarListener != null) {
            calendarListener.onMonthChanged(currentCalendar.getTime());
        }
    }
}
