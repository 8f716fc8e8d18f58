/*
 * Handles the date chosen in the picker. It accepts today or a later date, writes it to the
 * activity as yyyy-MM-dd, and then chains into a time picker whose TimeSetListener finishes the
 * start time. An earlier date only shows a toast.
 */
package com.prinonix.conference;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

final class DateSetListener
    implements DatePickerDialog.OnDateSetListener
{

    final DatePickerClickListener parent;
    /**
     * This flag makes the date handler act only once per dialog.
     */
    boolean dateSelected;

    DateSetListener(DatePickerClickListener parent)
    {
        this.parent = parent;
        dateSelected = false;
    }

    public final void onDateSet(DatePicker datepicker, int year, int month, int day)
    {
        // only the first callback is handled
        if(dateSelected)
            return;
        dateSelected = true;
        // The chosen day gets the hour and minute of nowCalendar, so for any later day it compares
        // after now.
        parent.selectedCalendar.set(year, month, day, parent.nowCalendar.get(Calendar.HOUR_OF_DAY), parent.nowCalendar.get(Calendar.MINUTE));
        // Today is accepted by the explicit day match even when selectedCalendar is not after
        // nowCalendar. The day is compared with a fresh default-locale Calendar rather than
        // nowCalendar.
        if(year == parent.nowCalendar.get(Calendar.YEAR) && month == parent.nowCalendar.get(Calendar.MONTH) && day == Calendar.getInstance().get(Calendar.DAY_OF_MONTH) || parent.selectedCalendar.after(parent.nowCalendar))
        {
            long millis = (new GregorianCalendar(year, month, day)).getTimeInMillis();
            // The US short text is parsed back with MM/dd/yy and stored as yyyy-MM-dd.
            parent.activity.dateText.setText(DateFormat.getDateInstance(DateFormat.SHORT, Locale.US).format(new Date(millis)));
            SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat shortFormat = new SimpleDateFormat("MM/dd/yy", Locale.US);
            try
            {
                // If parsing fails, activity.date keeps its previous value while dateText already
                // shows the new date.
                parent.activity.date = isoFormat.format(shortFormat.parse(parent.activity.dateText.getText().toString()));
            }
            catch(ParseException parseexception) { }
            (new TimePickerDialog(parent.activity, new TimeSetListener(this), parent.startHour, parent.startMinute, android.text.format.DateFormat.is24HourFormat(parent.activity))).show();
        } else
        {
            // Rejecting a date opens no time picker, so the start time is left unchanged.
            parent.activity.showToast("Please select date greater than the current date", false);
        }
    }
}
