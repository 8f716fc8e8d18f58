/*
 * Opens a date picker seeded with the conference's current date, or today if none is set. It
 * records the state that DateSetListener and TimeSetListener read later.
 */
package com.prinonix.conference;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;

import java.util.Calendar;
import java.util.Locale;

final class DatePickerClickListener
    implements android.view.View.OnClickListener
{

    /**
     * startHour and startMinute seed the time picker that opens after the date is chosen.
     */
    int startHour;
    int startMinute;
    /**
     * Both calendars are remade on each click, so "now" is the moment the picker opened, not the
     * moment a date is chosen.
     */
    Calendar selectedCalendar;
    Calendar nowCalendar;
    int day;
    int year;
    int month;
    final CreateScheduleActivity activity;

    DatePickerClickListener(CreateScheduleActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        selectedCalendar = Calendar.getInstance(Locale.US);
        nowCalendar = Calendar.getInstance(Locale.US);
        startHour = nowCalendar.get(Calendar.HOUR_OF_DAY);
        startMinute = nowCalendar.get(Calendar.MINUTE);
        day = nowCalendar.get(Calendar.DAY_OF_MONTH);
        year = nowCalendar.get(Calendar.YEAR);
        month = nowCalendar.get(Calendar.MONTH);
        // A stored date in yyyy-MM-dd replaces today. The month is lowered by one because Calendar
        // months start at 0: for example, "06" becomes 5.
        if(!TextUtils.isEmpty(activity.date))
        {
            String dateParts[] = activity.date.split("-");
            day = Integer.parseInt(dateParts[2]);
            month = -1 + Integer.parseInt(dateParts[1]);
            year = Integer.parseInt(dateParts[0]);
        }
        // A stored HH:mm start replaces the current hour and minute, for the time picker only.
        if(!TextUtils.isEmpty(activity.startTime))
        {
            String timeParts[] = activity.startTime.split(":");
            startMinute = Integer.parseInt(timeParts[1]);
            startHour = Integer.parseInt(timeParts[0]);
        }
        (new DatePickerDialog(activity, new DateSetListener(this), year, month, day)).show();
    }
}
