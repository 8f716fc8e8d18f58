/*
 * Click handler on the schedule screen that opens SettingsActivity with no extras, leaving the
 * schedule screen beneath it on the back stack.
 */
package com.prinonix.conference;

import android.content.Intent;
import android.view.View;

final class SettingsClickListener implements View.OnClickListener {

		final ScheduleConfActivity activity;

		SettingsClickListener(ScheduleConfActivity sBScheduleConfActivity) {
			this.activity=sBScheduleConfActivity;
		}

		@Override
		public final void onClick(View v) {
			Intent intent = new Intent(this.activity, SettingsActivity.class);
	        this.activity.startActivity(intent);
	        
		}
	};
