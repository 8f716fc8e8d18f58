/*
 * Shows one row per invitee: a contact name or email key, plus a radio group for the attendee
 * type. getView reuses a row's ScheduleViewHolder through the view tag and fills its text from the
 * contacts provider when READ_CONTACTS is granted. It checks the button for the stored role, then
 * attaches an AttendeeTypeChangeListener that writes user changes back. The type buttons are
 * enabled only while the activity's dateTimeLayout is enabled, so callers toggle that layout and
 * then call notifyDataSetChanged.
 */
package com.prinonix.conference;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.Invitee;
import unnamed.PermissionUtils;

/**
 * Lists invitees with a radio group for attendee type, taken from each Invitee's role.
 */
final class AttendeeListAdapter extends BaseAdapter {
    /**
     * The activity supplies prefs, dateTimeLayout and the invitee list that the type listener
     * reads.
     */
    final CreateScheduleActivity activity;
    Context context;
    ArrayList<Invitee> attendees;

    public AttendeeListAdapter(CreateScheduleActivity activity, Context context, ArrayList attendees) {
        this.activity = activity;
        this.context = context;
        this.attendees = attendees;
    }

    public final int getCount() {
        return attendees.size();
    }

    public final Object getItem(int i) {
        return attendees.get(i);
    }

    public final long getItemId(int i) {
        return i;
    }

    public final View getView(final int position, View convertView, ViewGroup viewgroup) {
        ScheduleViewHolder holder = null;
        // A new row inflates the layout and caches its views in a holder; a recycled row gets the
        // holder back from the tag set at the end of this method.
        if (convertView == null) {
            holder = new ScheduleViewHolder(activity);
            convertView = LayoutInflater.from(context).inflate(R.layout.textviewattendines, null);
            holder.headerText = (TextView) convertView.findViewById(R.id.textView1);
            holder.footerText = (TextView) convertView.findViewById(R.id.nameAttendee);
            holder.typeGroup = (RadioGroup) convertView.findViewById(R.id.attendee_type);
            holder.participantButton = (RadioButton) convertView.findViewById(R.id.radioP);
            holder.adminButton = (RadioButton) convertView.findViewById(R.id.radioA);
            holder.listenOnlyButton = (RadioButton) convertView.findViewById(R.id.radioL);
        } else {
            holder = (ScheduleViewHolder) convertView.getTag();
        }
        // Membership type 1, which is also the default when the key is missing, hides the type
        // selector.
        if (activity.prefs.getInt("membership_type", 1) == 1) {
            holder.typeGroup.setVisibility(View.INVISIBLE);
        }
        // The buttons follow dateTimeLayout, which the edit and cancel listeners enable or disable
        // before refreshing the list.
        holder.adminButton.setEnabled(activity.dateTimeLayout.isEnabled());
        holder.listenOnlyButton.setEnabled(activity.dateTimeLayout.isEnabled());
        holder.participantButton.setEnabled(activity.dateTimeLayout.isEnabled());
        // The position tag is how AttendeeTypeChangeListener finds which invitee in
        // activity.invitees to update.
        holder.typeGroup.setTag(Integer.valueOf(position));
        // The old listener is removed first so that the checks below only show the stored role,
        // and cannot run the type logic or its toasts.
        holder.typeGroup.setOnCheckedChangeListener(null);
        Invitee entry = attendees.get(position);
        Context ctx = context;
        // The label is reset to the key on every bind, so a missing contact match shows the raw
        // key.
        entry.label = entry.key;
        // show the contact's display name when the address belongs to a contact
        if (PermissionUtils.hasPermission("android.permission.READ_CONTACTS", ctx)) {
            ContentResolver contentresolver = ctx.getContentResolver();
            String projection[] = {
                 "display_name"
            };
            // The key is looked up as an email address, and only the first matching contact's
            // display name is used.
            Cursor cursor = contentresolver.query(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Email.CONTENT_LOOKUP_URI, Uri.encode(entry.key)), projection, null, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    entry.label = cursor.getString(cursor.getColumnIndex("display_name"));
                }
                cursor.close();
            }
        }
        // With no contact name, the key is shown alone and the header is blank. With a name, the
        // name is the main text and the key goes in the header.
        if (entry.label.equals(entry.key)) {
            holder.footerText.setText(entry.label);
            holder.headerText.setText("");
        } else {
            holder.footerText.setText(entry.label);
            holder.headerText.setText(entry.key);
        }
        // Role 0 is participant, 1 listen-only and 2 admin. Any other value leaves a recycled
        // row's previous check.
        switch (entry.role) {
            case 0:
                holder.typeGroup.check(R.id.radioP);
                break;
            case 1:
                holder.typeGroup.check(R.id.radioL);
                break;
            case 2:
                holder.typeGroup.check(R.id.radioA);
                break;
            default:
                break;
        }
        // A new listener is built per bind, so it holds this row's current holder.
        holder.typeGroup.setOnCheckedChangeListener(new AttendeeTypeChangeListener(this, holder));
        // Storing the holder lets the recycle branch above get it back.
        convertView.setTag(holder);
        return convertView;
    }

}
