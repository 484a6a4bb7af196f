// Stand-in for the com.stacktips.view calendar's listener: what CustomCalendarView reports.
package com.stacktips.view;

import java.util.Date;

public interface CalendarListener {

    void onDateSelected(Date date);

    void onMonthChanged(Date date);
}
