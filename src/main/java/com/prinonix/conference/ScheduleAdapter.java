/*
 * List adapter for the schedule screen, which mixes two row kinds from a List<ListRow>. Type 1
 * rows are section headers; type 0 rows are either one of three fixed menu entries or a
 * conference. Each kind inflates its own layout and keeps its views in a holder stored in the
 * view's tag. Conference rows carry data on their views for the click listeners: the title view's
 * tag holds the conference id, and the divider holds the service number plus a Self or Invited
 * marker under R.id.view1. Binding a row whose id matches the activity's selectedConferenceId
 * opens that conference directly.
 */
package com.prinonix.conference;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

import unnamed.AppPrefs;
import unnamed.HexSerializer;

final class ScheduleAdapter extends BaseAdapter {
		final ScheduleConfActivity activity;

		
		/**
		 * Row data; ScheduleRowClickListener serializes entries from this list by position.
		 */
		List<ListRow> items;

		Context context;

		public ScheduleAdapter(ScheduleConfActivity activity,
				Context applicationContext, List<ListRow> items) {
			this.activity = activity;
			this.context=applicationContext;
			this.items=items;
			
		}

		@Override
		public final int getViewTypeCount() {
			// Two view types let the list recycle header and conference layouts separately, so a
			// recycled convertView has the layout of the row's own kind.
			return 2;
		}

		@Override
		public final int getItemViewType(int position) {

			// Only type 1 is a header; every other type maps to view type 0.
			return this.items.get(position).type == 1 ? 1 : 0;
		}

		@Override
		public final int getCount() {
			return this.items.size();
		}

		@Override
		public final Object getItem(int location) {
			// Returns the row's title rather than the ListRow itself.
			return this.items.get(location).title;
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
			ScheduleItemHolder schedHolder;
			switch (this.items.get(position).type) {
			case 1: 
				
				final ScheduleRowHolder holder;
				// Header rows only receive recycled header views, because getItemViewType keeps
				// the two kinds apart.
				if (v == null) 
				{
					holder = new ScheduleRowHolder(this.activity);

					/** Inflating the View */
					LayoutInflater vi = LayoutInflater.from(this.context);
					v = vi.inflate(R.layout.sectionheader, null);

					
					holder.rowLayout = (RelativeLayout) v.findViewById(R.id.relayoutsectionheader);
					holder.iconView=(ImageView) v.findViewById(R.id.imageView1);
					holder.titleView = (TextView) v.findViewById(R.id.textView1);
					holder.containerLayout=(LinearLayout)v.findViewById(R.id.linearsectionheader);
					
				} else {
					holder = (ScheduleRowHolder) v.getTag();
				}

				/** Getting * Data for Listview node */
				ListRow row = this.items.get(position);

				//  if first  scheduled conference
				if (row.title.equals("Scheduled Conferences")) {
					// Each header takes its background from ScheduleConfActivity.colors. Index 0
					// is for the scheduled section, with the add icon shown; index 1 is for
					// History, with the icon hidden but still taking up space.
					holder.containerLayout.setBackgroundColor(parent.getResources().getColor(ScheduleConfActivity.colors[0]));
					holder.iconView.setVisibility(View.VISIBLE);
					holder.iconView.setOnClickListener(new CreateScheduleClickListener(this));
					
				} else if (row.title.equals("History")) {
					holder.containerLayout.setBackgroundColor(parent.getResources().getColor(ScheduleConfActivity.colors[1]));
					holder.iconView.setVisibility(View.INVISIBLE);
				}
				// Long clicks on headers are consumed and do nothing.
				holder.rowLayout.setOnLongClickListener(new ConsumeLongClickListener(this));
				/** Setting name */
				holder.titleView.setText(row.title);

				v.setTag(holder);
				break;
			case 0:
				
			
				if (v == null) 
				{
					schedHolder = new ScheduleItemHolder((byte) 0);

					/** Inflating the View */
					LayoutInflater vi = LayoutInflater.from(this.context);
					v = vi.inflate(R.layout.sectionitem, null);

					schedHolder.titleView = (TextView) v.findViewById(R.id.textView1);
					schedHolder.subtitleView = (TextView) v.findViewById(R.id.textView2sec);
					schedHolder.timeView = (TextView) v.findViewById(R.id.textView3sec);
					schedHolder.rowLayout = (RelativeLayout)v.findViewById(R.id.relativeschedulerow);
					schedHolder.divider=  v.findViewById(R.id.view1);
					
					
				} else {
					schedHolder = (ScheduleItemHolder) v.getTag();
				}

				/** Getting * Data for Listview node */
				ListRow membRow = this.items.get(position);
				
				
				// The three menu entries hide the date, time and divider, and tag the title view
				// with the title itself, which ScheduleRowClickListener matches to pick the screen
				// to open.
				if(membRow.title.equals("My Recorded Conferences") || membRow.title.equals("Old Conferences") || membRow.title.equals("Conference Call History")){
					// Titles that contain a literal backslash-u sequence are passed through
					// AppPrefs.decodeUnicode before display.
					if(membRow.title.contains("\\u")){
						schedHolder.titleView.setText(AppPrefs.decodeUnicode(membRow.title));
					}else{
						schedHolder.titleView.setText(membRow.title);
					}
					schedHolder.subtitleView.setVisibility(View.INVISIBLE);
					schedHolder.timeView.setVisibility(View.INVISIBLE);
					schedHolder.divider.setVisibility(View.INVISIBLE);
					schedHolder.titleView.setTag(membRow.title);
				
				}else {
					// Visibility is reset explicitly because a recycled view may come from a menu
					// entry that hid these views.
					schedHolder.subtitleView.setVisibility(View.VISIBLE);
					schedHolder.timeView.setVisibility(View.VISIBLE);
					schedHolder.divider.setVisibility(View.VISIBLE);
					
					if(membRow.title.contains("\\u")){
						schedHolder.titleView.setText(AppPrefs.decodeUnicode(membRow.title));
					}else{
						schedHolder.titleView.setText(membRow.title);
					}
					
					try {
						// Date and time are parsed with the activity's formats and rewritten in
						// the device's short date and time formats; a ParseException on the date
						// skips the time as well.
						Date date = this.activity.dateFormat.parse(membRow.date);
						String dateStr = DateFormat.getDateInstance(DateFormat.SHORT).format(date);
						schedHolder.subtitleView.setText(dateStr);
						Date datetime = this.activity.timeFormat.parse(membRow.time);
						String timestr = android.text.format.DateFormat.getTimeFormat(this.activity).format(datetime);
						schedHolder.timeView.setText(timestr);
					} catch (ParseException e) {

					}
					
					// This id tag is what ScheduleRowClickListener sends as "confid".
					schedHolder.titleView.setTag(membRow.id);
					
					schedHolder.divider.setTag(membRow.serviceNumber);
					
					
					// A conference whose service number matches the user's phone number, ignoring
					// case, is marked Self in red; any other is marked Invited in light blue.
					// NotSelfLongClickListener and the "self" extra read this marker.
					if (ScheduleConfActivity.phoneNumber.equalsIgnoreCase(membRow.serviceNumber)) {
						schedHolder.divider.setBackgroundColor(this.activity.getResources().getColor(R.color.red_conf_own));
						
						schedHolder.divider.setTag(R.id.view1, "Self");
					} else {
						schedHolder.divider.setBackgroundColor(this.activity.getResources().getColor(R.color.bluelight));
						schedHolder.divider.setTag(R.id.view1, "Invited");
					}
					
					// selectedConferenceId acts as a one-shot request: it opens the matching
					// conference with the same extras a row click sends and is then cleared here.
					// ClearConfIdRunnable also clears it two seconds after a sync binds the list.
					if (this.activity.selectedConferenceId.length() > 0
							&& this.activity.selectedConferenceId.equals(membRow.id)) {
						// if flag is set then start CreateScheduleActivity
						Intent intent = new Intent(this.activity,
								CreateScheduleActivity.class);
						
						intent.putExtra("confid",this.activity.selectedConferenceId);
						intent.putExtra("self", schedHolder.divider.getTag(R.id.view1).toString());
						intent.putExtra("servicenum", schedHolder.divider.getTag().toString());
						try {
							
							// If serialization throws IOException, the activity starts without the
							// "obj" extra.
							intent.putExtra("obj", HexSerializer.toHexString(this.items.get(position)));
						} catch (IOException e) {

						}
						this.activity.startActivity(intent);
						
						// Clear flag
						this.activity.selectedConferenceId = "";
					}
					
					
					schedHolder.rowLayout.setOnLongClickListener(new NotSelfLongClickListener(this,schedHolder));
				
				
					
			}

			// The click listener is rebuilt on every bind so it captures this row's holder and
			// current position.
			schedHolder.rowLayout.setOnClickListener(new ScheduleRowClickListener(this,schedHolder,position));
			
				v.setTag(schedHolder);
				break;
			default:
				break;
			}
			
			return v;
		}

		

		
	}
