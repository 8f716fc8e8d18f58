/*
 * Binds conference rows for OldConferenceActivity. getView recycles an OldConferenceRowHolder kept
 * in the row's tag and fills title, date and time from the ListRow at that position. It marks
 * conferences whose service number matches ScheduleConfActivity.phoneNumber and attaches click and
 * long-click listeners bound to the position.
 */
package com.prinonix.conference;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;

import unnamed.AppPrefs;

final class OldConferenceAdapter extends BaseAdapter
{

	public OldConferenceAdapter(OldConferenceActivity activity, Context context, ArrayList conferences)
	{
		this.activity = activity;
		this.conferences = conferences;
		this.context = context;
	}

	@Override
	public final int getCount()
	{
		return conferences.size();
	}

	@Override
	public final Object getItem(int i)
	{
		return conferences.get(i);
	}

	@Override
	public final long getItemId(int i)
	{
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		ListRow listrow;
        View rowView;
        OldConferenceRowHolder oldconferencerowholder;
        if(view == null)
        {
            oldconferencerowholder = new OldConferenceRowHolder((byte)0);
            rowView = LayoutInflater.from(context).inflate(R.layout.odlconfrow, null);
            oldconferencerowholder.titleView = (TextView)rowView.findViewById(R.id.textView1);
            oldconferencerowholder.dateView = (TextView)rowView.findViewById(R.id.textView2sec);
            oldconferencerowholder.timeView = (TextView)rowView.findViewById(R.id.textView3sec);
            oldconferencerowholder.rowLayout = (RelativeLayout)rowView.findViewById(R.id.oldconfrel);
            oldconferencerowholder.ownView = (TextView)rowView.findViewById(R.id.view1);
        } else
        {
            oldconferencerowholder  =  (OldConferenceRowHolder)view.getTag();
            rowView = view;
        }
        listrow = conferences.get(i);
        // titles may arrive with escaped unicode sequences
        if(listrow.title.contains("\\u")){
            oldconferencerowholder.titleView.setText(AppPrefs.decodeUnicode(listrow.title));
        }
        else
        {
            oldconferencerowholder.titleView.setText(listrow.title);
        }
		oldconferencerowholder.titleView.setTag(listrow.id);
		// Parses with the activity's formats and shows the result in the device locale. A parse
		// failure skips the later set calls, so a recycled row keeps its previous date or time text.
		try
		{
		    oldconferencerowholder.dateView.setText(DateFormat.getDateInstance(DateFormat.SHORT).format(activity.dateFormat.parse(listrow.date)));
		    // Android's getTimeFormat follows the device's 12 or 24 hour setting, so one parsed
		    // time shows as 2:30 PM or as 14:30.
		    oldconferencerowholder.timeView.setText(android.text.format.DateFormat.getTimeFormat(activity).format(activity.timeFormat.parse(listrow.time)));
		} catch (ParseException e2) { }

        // Own conferences, with the service number equal to ScheduleConfActivity.phoneNumber
        // ignoring case, get red_conf_own and others light blue; both row listeners apply the same
        // test.
        if(ScheduleConfActivity.phoneNumber.equalsIgnoreCase(listrow.serviceNumber))
        {
    	   oldconferencerowholder.ownView.setBackgroundColor(activity.getResources().getColor(R.color.red_conf_own));
        }
        else
        {
            oldconferencerowholder.ownView.setBackgroundColor(activity.getResources().getColor(R.color.bluelight));
        }
        // Fresh listeners per bind carry the current position and read adapter.conferences when
        // the event fires, so a recycled row never acts on the conference it showed before.
        oldconferencerowholder.rowLayout.setOnLongClickListener(new OldConferenceLongClickListener(this, i));
        oldconferencerowholder.rowLayout.setOnClickListener(new OldConferenceClickListener(this, i));
        // Storing the holder lets the next recycle of this view skip the findViewById lookups.
        rowView.setTag(oldconferencerowholder);
        return rowView;
	}

	final OldConferenceActivity activity;
	ArrayList<ListRow> conferences;
	Context context;
}
