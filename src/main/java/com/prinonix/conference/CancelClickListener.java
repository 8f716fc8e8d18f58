/*
 * Closes the screen when clicked; nothing is sent or stored here.
 */
package com.prinonix.conference;

import android.view.View;

final class CancelClickListener
    implements android.view.View.OnClickListener
{

    final CreateScheduleActivity activity;

    CancelClickListener(CreateScheduleActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.finish();
    }
}
