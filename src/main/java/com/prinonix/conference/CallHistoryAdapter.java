/*
 * Binds call records to rows of the call history list. getView inflates a row only when none is
 * offered for reuse and keeps its views in a CallHistoryViewHolder stored as the row's tag. A
 * recycled row gets its holder back from that tag. Each bind shows the contact name found for the
 * record's source number, or the number itself when no name is found, plus the duration in seconds
 * and the event time reformatted through the activity's two date formats.
 */
package com.prinonix.conference;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import unnamed.CallRecord;

final class CallHistoryAdapter extends BaseAdapter {
	
	final CallHistoryActivity activity;

	Context context;
	/**
	 * The caller's list reference is stored as given; getCount and getItem read it directly.
	 */
	ArrayList<CallRecord> records;

	public CallHistoryAdapter(CallHistoryActivity activity, Context context, ArrayList records) {
		super();
		this.activity = activity;
		this.context = context;
		this.records = records;
	}

	public int getCount() {
		return this.records.size();
	}

	public Object getItem(int position) {
		return this.records.get(position);
	}

	/**
	 * The position doubles as the id, so an id refers to the same record only while the list is
	 * unchanged.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View viewToReuse, ViewGroup parent) {		
		CallHistoryViewHolder holder;
		if (viewToReuse == null) {
			holder = new CallHistoryViewHolder(this.activity);
			LayoutInflater inflater = LayoutInflater.from(context);
			viewToReuse = inflater.inflate(R.layout.recordedhistory, null);
			holder.iconView = (TextView) viewToReuse.findViewById(R.id.imageView1);
			holder.nameText = (TextView) viewToReuse.findViewById(R.id.textView4);
			holder.dateText = (TextView) viewToReuse.findViewById(R.id.textView1);
			holder.durationText = (TextView) viewToReuse.findViewById(R.id.textView3);
			// These are set only on inflation, because recycled views keep them.
			holder.iconView.setVisibility(View.INVISIBLE);
			holder.nameText.setVisibility(View.VISIBLE);				
		} else {
			holder = (CallHistoryViewHolder) viewToReuse.getTag();
		}		
		
		// The name is looked up again on every bind; a null result means no match, so the raw
		// source number is shown instead.
		String displayText = CallHistoryActivity.getContactName(this.activity, records.get(position).src);
				
		if(displayText == null){
			holder.nameText.setText(records.get(position).src);
		}
		else{
			holder.nameText.setText(displayText);
		}
		// For example, a duration of 42 shows as "42 sec".
		holder.durationText.setText(records.get(position).duration +" sec");	
		
		try {
			// Parsed with shortDateFormat and shown with longDateFormat. An unparseable date
			// shows no date.
			Date date = this.activity.shortDateFormat.parse(records.get(position).eventTime);	
			holder.dateText.setText(this.activity.longDateFormat.format(date));
			
		} catch (ParseException e) {			
			holder.dateText.setText("");
		}

		
		// The tag is set on every bind; on a recycled row it is the same holder that was read back
		// above.
		viewToReuse.setTag(holder);		
		return viewToReuse;
	}
}
