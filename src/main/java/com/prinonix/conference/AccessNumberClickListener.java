package com.prinonix.conference;

import android.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.view.View;
import android.widget.Toast;

import unnamed.AppPrefs;
import unnamed.PermissionUtils;

/**
 * Before saving a schedule, requires a chosen access number and the CALL_PHONE permission.
 */
final class AccessNumberClickListener
    implements android.view.View.OnClickListener
{

    final CreateScheduleActivity activity;

    AccessNumberClickListener(CreateScheduleActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        // With no access number stored, asks the user to pick one; saving waits for that choice.
        if(AppPrefs.accessNumber.equals(""))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Access Number").setMessage("Please select Access Number").setPositiveButton("OK", new PositiveDialogListener(this)).setNegativeButton("Cancel", new NegativeDialogListener(this));
            builder.create().show();
            return;
        }
        if(PermissionUtils.hasPermission("android.permission.CALL_PHONE", activity))
        {
            // "Self" users save at once, without the access number menu.
            if(activity.userType.equals("Self"))
            {
                activity.saveSchedule();
                return;
            }
            // With two or more entries the user picks from a popup. Each entry is a
            // comma-separated string whose fields 0, 1 and 2 are all read, so it needs at least
            // three. Item id i is the accessNumbers index that AccessNumberMenuListener reads back.
            if(activity.accessNumbers.size() != 0 && activity.accessNumbers.size() > 1)
            {
                View anchor = activity.findViewById(R.id.accessmenu);
                PopupMenu popupmenu = new PopupMenu(activity, anchor);
                for(int i = 0; i < activity.accessNumbers.size(); i++)
                {
                    String parts[] = activity.accessNumbers.get(i).split(",");
                    popupmenu.getMenu().add(0, i, i, (new StringBuilder()).append(parts[1]).append(" +91 ").append(parts[2]).append(parts[0]).toString());
                }

                popupmenu.setOnMenuItemClickListener(new AccessNumberMenuListener(this));
                popupmenu.show();
                return;
            } else
            {
                // A single entry is used without asking; with none, the stored number and area code stay
                // as they are.
                if(activity.accessNumbers.size() == 1)
                {
                    String parts[] = activity.accessNumbers.get(0).split(",");
                    AppPrefs.areaCode = parts[2];
                    AppPrefs.accessNumber = parts[0];
                }
                activity.saveSchedule();
                return;
            }
        } else
        {
            Toast.makeText(activity, "Please allow access to Phone from Settings > Apps > MeetLine > Permissions", Toast.LENGTH_LONG).show();
            return;
        }
    }
}
