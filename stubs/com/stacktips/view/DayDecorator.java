// Stand-in for the com.stacktips.view calendar's day decorator: CustomCalendarView passes every
// day cell through it when it draws a month.
package com.stacktips.view;

public interface DayDecorator {

    void decorate(DayView dayView);
}
