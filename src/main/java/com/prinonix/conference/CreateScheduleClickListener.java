/*
 * Click handler for the add icon on the "Scheduled Conferences" header; it opens
 * CreateScheduleActivity with no extras, unlike row clicks, which pass a conference id.
 */
package com.prinonix.conference;

import android.content.Intent;
import android.view.View;

final class CreateScheduleClickListener implements View.OnClickListener {

		final ScheduleAdapter adapter;

		CreateScheduleClickListener(ScheduleAdapter scheduleAdapter) {
			this.adapter=scheduleAdapter;
		}

		@Override
		public final void onClick(View v) {
			Intent intent = new Intent(this.adapter.activity, CreateScheduleActivity.class);
		
			this.adapter.activity.startActivity(intent);
		}
	};
