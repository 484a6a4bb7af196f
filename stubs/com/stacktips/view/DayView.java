// Stand-in for the com.stacktips.view calendar's day cell: a TextView showing the day of the
// month that knows the date it stands for.
package com.stacktips.view;

import android.content.Context;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class DayView extends TextView {

    private Date date;

    public DayView(Context context) {
        super(context);
    }

    void bind(Date date) {
        this.date = date;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
    }

    public Date getDate() {
        return date;
    }
}
