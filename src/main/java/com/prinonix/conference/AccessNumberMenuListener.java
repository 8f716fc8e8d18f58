package com.prinonix.conference;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import unnamed.AppPrefs;

/**
 * Stores the access number picked from the popup, then saves the schedule.
 */
final class AccessNumberMenuListener
    implements PopupMenu.OnMenuItemClickListener
{

    final AccessNumberClickListener listener;

    AccessNumberMenuListener(AccessNumberClickListener listener)
    {
        this.listener = listener;
    }

    public final boolean onMenuItemClick(MenuItem menuitem)
    {
        int itemId = menuitem.getItemId();
        // The item id is the accessNumbers index set when the menu was built. Field 0 becomes the
        // number and field 2 the area code.
        String parts[] = listener.activity.accessNumbers.get(itemId).split(",");
        AppPrefs.areaCode = parts[2];
        AppPrefs.accessNumber = parts[0];
        listener.activity.saveSchedule();
        return true;
    }
}
