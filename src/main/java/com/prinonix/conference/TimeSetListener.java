package com.prinonix.conference;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * Applies the picked time; for today, a time earlier than now is replaced by the current time.
 */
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
        // Only a date equal to today's needs the check; any time on a later date is accepted.
        if(parent.parent.selectedCalendar.get(1) == parent.parent.nowCalendar.get(1) && parent.parent.selectedCalendar.get(2) == parent.parent.nowCalendar.get(2) && parent.parent.selectedCalendar.get(5) == parent.parent.nowCalendar.get(5))
        {
            parent.parent.selectedCalendar.set(parent.parent.selectedCalendar.get(1), parent.parent.selectedCalendar.get(2), parent.parent.selectedCalendar.get(5), hourOfDay, minute);
            if(parent.parent.selectedCalendar.before(parent.parent.nowCalendar))
            {
                // "Now" is nowCalendar, taken when the date picker was opened, not when this runs.
                CreateScheduleActivity.updateStartTime(parent.parent.activity, parent.parent.nowCalendar.get(11), parent.parent.nowCalendar.get(12));
                parent.parent.activity.showToast("Please select time greater than the current time", false);
                return;
            }
        }
        CreateScheduleActivity.updateStartTime(parent.parent.activity, hourOfDay, minute);
    }
}
