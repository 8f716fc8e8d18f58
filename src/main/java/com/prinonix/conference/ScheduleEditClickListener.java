/*
 * Edit button for the schedule screen. It makes the title, description, date, time zone and
 * attendee list editable, and shows the add and remove icons while hiding the read-only type
 * label, details and status. It leaves data untouched; ScheduleCancelClickListener reverses these
 * view changes.
 */
package com.prinonix.conference;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ScheduleEditClickListener
    implements android.view.View.OnClickListener
{

    final CreateScheduleActivity activity;
    final RelativeLayout contactLayout;
    final ImageView addIcon;
    final ImageView removeIcon;
    final TextView typeLabel;
    final LinearLayout detailsLayout;
    final ImageView editIcon;
    final TextView statusLabel;
    final RelativeLayout adminLayout;

    ScheduleEditClickListener(CreateScheduleActivity activity, RelativeLayout contactLayout, ImageView addIcon, ImageView removeIcon, TextView typeLabel, LinearLayout detailsLayout, ImageView editIcon, TextView statusLabel, 
            RelativeLayout adminLayout)
    {
        this.activity = activity;
        this.contactLayout = contactLayout;
        this.addIcon = addIcon;
        this.removeIcon = removeIcon;
        this.typeLabel = typeLabel;
        this.detailsLayout = detailsLayout;
        this.editIcon = editIcon;
        this.statusLabel = statusLabel;
        this.adminLayout = adminLayout;
    }

    public final void onClick(View view)
    {
        contactLayout.setVisibility(View.VISIBLE);
        addIcon.setVisibility(View.VISIBLE);
        removeIcon.setVisibility(View.VISIBLE);
        typeLabel.setVisibility(View.INVISIBLE);
        detailsLayout.setVisibility(View.INVISIBLE);
        // Touch-mode focusability lets the fields take focus and the keyboard on tap.
        activity.titleInput.setFocusableInTouchMode(true);
        activity.descriptionInput.setFocusableInTouchMode(true);
        // Enabling dateTimeLayout also enables each row's type buttons, because the adapter reads
        // its state on rebind.
        activity.dateTimeLayout.setEnabled(true);
        activity.timeZoneLayout.setEnabled(true);
        activity.attendeeList.setLongClickable(true);
        editIcon.setVisibility(View.VISIBLE);
        statusLabel.setVisibility(View.INVISIBLE);
        // Old conferences show the admin section only in edit mode.
        if(activity.isOldConf)
            adminLayout.setVisibility(View.VISIBLE);
        // The rebind is needed so that rows already on screen pick up the enabled state.
        activity.attendeeAdapter.notifyDataSetChanged();
    }
}
