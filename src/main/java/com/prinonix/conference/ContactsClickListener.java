/*
 * Opens the contact picker for a result, but only if the app can read contacts.
 */
package com.prinonix.conference;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import unnamed.PermissionUtils;

final class ContactsClickListener
    implements android.view.View.OnClickListener
{

    final CreateScheduleActivity activity;

    ContactsClickListener(CreateScheduleActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        // With READ_CONTACTS granted, ContactsActivity starts with request code 1. Without it, a
        // toast tells the user where to grant the permission.
        if(PermissionUtils.hasPermission("android.permission.READ_CONTACTS", activity))
        {
            Intent intent = new Intent(activity, ContactsActivity.class);
            activity.startActivityForResult(intent, 1);
            return;
        } else
        {
            Toast.makeText(activity, "Please allow access to Contacts from Settings > Apps > MeetLine > Permissions", Toast.LENGTH_LONG).show();
            return;
        }
    }
}
