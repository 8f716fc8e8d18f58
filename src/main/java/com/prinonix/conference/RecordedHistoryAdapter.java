/*
 * List adapter for recorded conference calls: each row shows a recording's formatted date, its
 * duration in seconds and a play button. Recycled rows are rebound through a
 * RecordedHistoryViewHolder kept in the view's tag. Tapping play goes through
 * RecordedItemClickListener, which reads the recording link from items by position.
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

final class RecordedHistoryAdapter extends BaseAdapter {
		final RecordedHistoryActivity activity;

		Context context;
		/**
		 * The same list the loader appends each new page to before it builds a fresh adapter
		 * around it.
		 */
		ArrayList<CallRecord> items;
		

		public RecordedHistoryAdapter(RecordedHistoryActivity activity, Context applicationContext,
				ArrayList<CallRecord> recordings) {
			this.activity = activity;
			this.context=applicationContext;
			this.items=recordings;
			
		}

		@Override
		public final int getCount() {
			return this.items.size();
		}

				
		@Override
		public final Object getItem(int location) {
			return this.items.get(location);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) 
		{
			
			
			// convert view = design
			View v = convertView;
			RecordedHistoryViewHolder holder;
			// A null convertView means there is no row to recycle, so a new layout is inflated and
			// its views looked up once; otherwise the holder stored by setTag at the end of this
			// method is reused.
			if (v == null) 
			{
				holder = new RecordedHistoryViewHolder(this.activity);

				/** Inflating the View */
				LayoutInflater vi = LayoutInflater.from(this.context);
				v = vi.inflate(R.layout.recordedhistory, null);
				holder.playButton = (TextView) v.findViewById(R.id.imageView1);
				holder.titleView = (TextView) v.findViewById(R.id.textView4);
				holder.dateView = (TextView) v.findViewById(R.id.textView1);
				holder.durationView = (TextView) v.findViewById(R.id.textView3);
	
				// The title is hidden in every row, although its text is still filled in below.
				holder.titleView.setVisibility(View.GONE);
				holder.playButton.setVisibility(View.VISIBLE);
			} else {
				holder = (RecordedHistoryViewHolder) v.getTag();
			}

				
				holder.titleView.setText(this.items.get(position).title);
				// For example, a duration of 95 is shown as "95 sec".
				holder.durationView.setText(this.items.get(position).duration+" sec");
				try 
				{
					// isoFormat reads the stored date and displayFormat writes it. On
					// ParseException the row shows no date.
					Date d = this.activity.isoFormat.parse(this.items.get(position).eventTime);
					holder.dateView.setText(this.activity.displayFormat.format(d));
				} 
				catch (ParseException e) 
				{
					holder.dateView.setText("");
				}
				

				// A new listener is attached on every bind so a recycled row plays the recording
				// at its current position, not the one it was first built for.
				holder.playButton.setOnClickListener(new RecordedItemClickListener(this,position));
						
			
			v.setTag(holder);
			
			return v;
		}

		
	}
