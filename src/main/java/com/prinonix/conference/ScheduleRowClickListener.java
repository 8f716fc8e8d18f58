/*
 * Click handler for non-header schedule rows that routes by the title view's tag, which
 * ScheduleAdapter sets. The three menu entries open the old conferences, recorded conferences or
 * call history screens. Any other tag is a conference id, and CreateScheduleActivity opens with
 * that id, the Self or Invited marker, the service number and the hex-serialized ListRow.
 */
package com.prinonix.conference;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;

import unnamed.HexSerializer;

final class ScheduleRowClickListener implements View.OnClickListener {

		final ScheduleAdapter adapter;
		final ScheduleItemHolder holder;
		final int position;

		ScheduleRowClickListener(ScheduleAdapter scheduleAdapter,
				ScheduleItemHolder schedHolder, int position) {
			this.adapter=scheduleAdapter;
			this.holder=schedHolder;
			this.position=position;
		}

		@Override
		public final void onClick(View v) {

			/* View validator on RelativeLayout click */

			TextView tv = this.holder.titleView;
			View view = this.holder.divider;
			
			if(tv.getTag().toString().equals("Old Conferences")){
				Intent i=new Intent(this.adapter.activity,OldConferenceActivity.class);
				this.adapter.activity.startActivity(i);
			}else if(tv.getTag().toString().equals("My Recorded Conferences")){
				Intent i=new Intent(this.adapter.activity,RecordedHistoryActivity.class);
				this.adapter.activity.startActivity(i);
			}else if(tv.getTag().toString().equals("Conference Call History")){
				Intent i=new Intent(this.adapter.activity,CallHistoryActivity.class);
				this.adapter.activity.startActivity(i);
			}else{
				Intent intent = new Intent(this.adapter.activity, CreateScheduleActivity.class);
				
				intent.putExtra("confid",tv.getTag().toString());
				intent.putExtra("self", view.getTag(R.id.view1).toString());
				intent.putExtra("servicenum", view.getTag().toString());
				try {
					
					// The row is looked up by the position captured at bind time; an IOException
					// while serializing drops only the "obj" extra.
					intent.putExtra("obj", HexSerializer.toHexString(this.adapter.items.get(this.position)));
				} catch (IOException e) {

				}
				this.adapter.activity.startActivity(intent);
			}
			
			
		}
	};
