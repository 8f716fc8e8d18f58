/*
 * Cancel button for the schedule screen. While editing, it reloads the saved conference and puts
 * the screen back in read-only mode, undoing what ScheduleEditClickListener turns on. When not
 * editing, it closes the activity. The views it toggles are passed in by the activity, and it
 * shares the same set as the edit listener.
 */
package com.prinonix.conference;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ScheduleCancelClickListener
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

    ScheduleCancelClickListener(CreateScheduleActivity activity, RelativeLayout contactLayout, ImageView addIcon, ImageView removeIcon, TextView typeLabel, LinearLayout detailsLayout, ImageView editIcon, TextView statusLabel, 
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
        if(activity.isEditing)
        {
            // The edit is undone by reloading pendingConfInfo. If that is null, the fields keep
            // whatever the user typed.
            if(activity.pendingConfInfo != null)
                activity.loadSchedule(activity.pendingConfInfo);
            contactLayout.setVisibility(View.VISIBLE);
            addIcon.setVisibility(View.INVISIBLE);
            removeIcon.setVisibility(View.INVISIBLE);
            // The type label comes back only for the "Self" user type. For others, it stays hidden
            // from the edit step.
            if(activity.userType.equals("Self"))
                typeLabel.setVisibility(View.VISIBLE);
            detailsLayout.setVisibility(View.VISIBLE);
            // setFocusable(false) also clears the touch-mode focusability that the edit listener
            // enables.
            activity.titleInput.setFocusable(false);
            activity.descriptionInput.setFocusable(false);
            activity.attendeeList.setLongClickable(false);
            // Disabling dateTimeLayout is what greys out each row's type buttons when the adapter
            // rebinds on the next line.
            activity.dateTimeLayout.setEnabled(false);
            activity.timeZoneLayout.setEnabled(false);
            activity.attendeeAdapter.notifyDataSetChanged();
            editIcon.setVisibility(View.INVISIBLE);
            // A conference that is not old gets its status label back; an old one hides the admin
            // section again.
            if(!activity.isOldConf)
                statusLabel.setVisibility(View.VISIBLE);
            else
                adminLayout.setVisibility(View.INVISIBLE);
            CountrylistActivity.hideKeyboard(activity);
            return;
        } else
        {
            // With no edit in progress, Cancel simply leaves the screen.
            activity.finish();
            return;
        }
    }
}
