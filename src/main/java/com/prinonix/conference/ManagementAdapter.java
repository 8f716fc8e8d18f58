/*
 * Binds the participant list to rows of the management console. getView reuses a
 * ManagementRowHolder kept in the row's tag. It picks icon visibility from activity.paused and the
 * caller's role, colours the role strip, and shows a contact name when READ_CONTACTS is granted.
 * Each row's position is stored as a tag on its icons. MuteToggleListener and KickListener read it
 * back to target the participant through ParticipantActionTask.
 */
package com.prinonix.conference;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.ConferenceItem;
import unnamed.PermissionUtils;

final class ManagementAdapter extends BaseAdapter
{

	public ManagementAdapter(ManagementConsoleActivity activity, Context context, ArrayList users)
	{
		this.activity = activity;
		this.context = context;
		this.users = users;
	}

	@Override
	public final int getCount()
	{
		return users.size();
	}

	@Override
	public final Object getItem(int i)
	{
		return users.get(i);
	}

	@Override
	public final long getItemId(int i)
	{
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		ManagementRowHolder managementrowholder;
		if(view == null)
        {
		    managementrowholder = new ManagementRowHolder((byte)0);
            LayoutInflater layoutinflater = LayoutInflater.from(context);
            view = layoutinflater.inflate(R.layout.managementrow, null);
            managementrowholder.roleBackground = view.findViewById(R.id.viewRole);
            managementrowholder.nameView = (TextView)view.findViewById(R.id.textView1m);
            managementrowholder.detailView = (TextView)view.findViewById(R.id.textView2m);
            managementrowholder.muteIcon = (ImageView)view.findViewById(R.id.imageView1m);
            managementrowholder.kickIcon = (ImageView)view.findViewById(R.id.imageView2m);
        }else
        {
            managementrowholder = (ManagementRowHolder)view.getTag();
        }

		// paused is the kick mode flipped by ManagementToggleListener: while it is set, the kick
		// icon takes the place of the mute icon.
		if(activity.paused)
        {
            managementrowholder.kickIcon.setVisibility(View.VISIBLE);
            managementrowholder.muteIcon.setVisibility(View.INVISIBLE);
        }else
        {
            managementrowholder.kickIcon.setVisibility(View.INVISIBLE);
            managementrowholder.muteIcon.setVisibility(View.VISIBLE);
        }

        // This check sets the mute icon last: hidden for listen-only callers, shown for every
        // other role.
        if(users.get(i).userRole.equals("LISTEN ONLY"))
        {
            managementrowholder.muteIcon.setVisibility(View.INVISIBLE);
        }
        else
        {
            managementrowholder.muteIcon.setVisibility(View.VISIBLE);
        }

  		Log.e("SB MngmntConsoleActivity", (new StringBuilder("User type:")).append(users.get(i).userType).append(",User Role:").append(users.get(i).userRole).toString());
  		// Strip colour: gray for listen-only whatever the type, otherwise red for a LEADER type
  		// matched without case, light blue for the rest.
  		if(users.get(i).userRole.equals("LISTEN ONLY")){
            managementrowholder.roleBackground.setBackgroundColor(activity.getResources().getColor(R.color.gray_listen_only));
        }
        else
        {
            if(users.get(i).userType.equalsIgnoreCase("LEADER"))
            {
            managementrowholder.roleBackground.setBackgroundColor(activity.getResources().getColor(R.color.red));
            }else
            {
            managementrowholder.roleBackground.setBackgroundColor(activity.getResources().getColor(R.color.bluelight));
            }
		}

        ConferenceItem conference = users.get(i);
		// The number goes into callerIdName first, so the row shows the number when no contact
		// matches or the permission is missing; the shared ConferenceItem is rewritten on every
		// bind.
		conference.callerIdName = conference.callerIdNumber;
		// show the contact name instead of the number when it is known
		if (PermissionUtils.hasPermission("android.permission.READ_CONTACTS", activity))
		{
	        // Looks the number up in the device contacts, one query per bound row; only the first
	        // match's display name is used.
	        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(conference.callerIdNumber));
	        Cursor cursor = activity.getContentResolver().query(uri, new String[]{
					"display_name"
				}, null, null, null);
	        if (cursor.moveToFirst())
	            conference.callerIdName = cursor.getString(cursor.getColumnIndex("display_name"));
	        cursor.close();
		}
		managementrowholder.nameView.setText(users.get(i).callerIdName);
		managementrowholder.detailView.setText(users.get(i).callerIdNumber);
		// Muted callers show detail_mute_off, others detail_mute_on; MuteToggleListener relies on
		// this pairing to pick the direction of a toggle.
		if(users.get(i).muted)
            managementrowholder.muteIcon.setImageResource(R.drawable.detail_mute_off);
		else
            managementrowholder.muteIcon.setImageResource(R.drawable.detail_mute_on);

		// Case-sensitive here, unlike the colour check above; this adapter only ever sets active
		// to true.
		if(users.get(i).userType.equals("LEADER"))
        {
			activity.active = true;
		}
		// The drawable ids serve only as tag keys, and the listeners must read with the same keys.
		// New listeners on every bind keep recycled rows from acting on an old position.
		managementrowholder.muteIcon.setTag(R.drawable.detail_mute_on, Integer.valueOf(i));
		managementrowholder.muteIcon.setOnClickListener(new MuteToggleListener(this, managementrowholder));
		managementrowholder.kickIcon.setTag(R.drawable.detail_mute_off, Integer.valueOf(i));
		managementrowholder.kickIcon.setOnClickListener(new KickListener(this, managementrowholder));
        view.setTag(managementrowholder);

		return view;
	}

	final ManagementConsoleActivity activity;
	Context context;
	ArrayList<ConferenceItem> users;
}
