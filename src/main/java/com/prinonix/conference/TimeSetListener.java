/*
 * Receives the chosen start time and stores it through CreateScheduleActivity.updateStartTime. A
 * time earlier than now on today's date is replaced by the current hour and minute, with a toast.
 */
package com.prinonix.conference;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

final class TimeSetListener
    implements TimePickerDialog.OnTimeSetListener
{

    final DateSetListener parent;

    TimeSetListener(DateSetListener parent)
    {
        this.parent = parent;
    }

    public final void onTimeSet(TimePicker timepicker, int hourOfDay, int minute)
    {
        // The past-time check applies only when the chosen date is the day stored in nowCalendar.
        // On a later date, any time is taken as is.
        if(parent.parent.selectedCalendar.get(Calendar.YEAR) == parent.parent.nowCalendar.get(Calendar.YEAR) && parent.parent.selectedCalendar.get(Calendar.MONTH) == parent.parent.nowCalendar.get(Calendar.MONTH) && parent.parent.selectedCalendar.get(Calendar.DAY_OF_MONTH) == parent.parent.nowCalendar.get(Calendar.DAY_OF_MONTH))
        {
            parent.parent.selectedCalendar.set(parent.parent.selectedCalendar.get(Calendar.YEAR), parent.parent.selectedCalendar.get(Calendar.MONTH), parent.parent.selectedCalendar.get(Calendar.DAY_OF_MONTH), hourOfDay, minute);
            if(parent.parent.selectedCalendar.before(parent.parent.nowCalendar))
            {
                // For example, if now is 10:30 and 09:15 is picked for today, the start becomes
                // 10:30 and the toast explains why.
                CreateScheduleActivity.updateStartTime(parent.parent.activity, parent.parent.nowCalendar.get(Calendar.HOUR_OF_DAY), parent.parent.nowCalendar.get(Calendar.MINUTE));
                parent.parent.activity.showToast("Please select time greater than the current time", false);
                return;
            }
        }
        CreateScheduleActivity.updateStartTime(parent.parent.activity, hourOfDay, minute);
    }
}
