/*
 * Holds one schedule row's layout, icon, container and title views, together with the
 * ScheduleConfActivity passed in at construction.
 */
package com.prinonix.conference;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ScheduleRowHolder
{
    RelativeLayout rowLayout;
    ImageView iconView;
    LinearLayout containerLayout;
    TextView titleView;
    final ScheduleConfActivity activity;

    public ScheduleRowHolder(ScheduleConfActivity activity)
    {
        this.activity = activity;
    }
}
