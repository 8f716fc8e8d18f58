/*
 * Opens the time zone picker for a result, passing the current zone id.
 */
package com.prinonix.conference;

import android.content.Intent;
import android.view.View;

final class TimezoneClickListener
    implements android.view.View.OnClickListener
{

    final CreateScheduleActivity activity;

    TimezoneClickListener(CreateScheduleActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, TimezonesActivity.class);
        String timeZone = activity.timeZoneText.getText().toString();
        // The id is the trimmed text before " (", the same split used when sending. Without " (",
        // substring throws.
        intent.putExtra("timeid", timeZone.substring(0, timeZone.indexOf(" (")).trim());
        // Request code 2 marks the time zone reply.
        activity.startActivityForResult(intent, 2);
    }
}
