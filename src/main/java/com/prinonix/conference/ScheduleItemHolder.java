/*
 * Holds one schedule row's layout, its title, time and subtitle text views and its divider, so
 * they are looked up once per row.
 */
package com.prinonix.conference;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ScheduleItemHolder
{
    RelativeLayout rowLayout;
    TextView titleView;
    TextView timeView;
    TextView subtitleView;
    View divider;

    private ScheduleItemHolder()
    {
    }

    ScheduleItemHolder(byte unused)
    {
        this();
    }
}
