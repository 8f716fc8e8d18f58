/*
 * Click handler on the schedule screen that opens ManagementConsoleActivity with no extras,
 * leaving the schedule screen on the back stack beneath it.
 */
package com.prinonix.conference;

import android.content.Intent;
import android.view.View;

final class ManagementConsoleClickListener implements
		View.OnClickListener {

	final ScheduleConfActivity activity;

	ManagementConsoleClickListener(ScheduleConfActivity sBScheduleConfActivity) {
		this.activity=sBScheduleConfActivity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.activity,
				ManagementConsoleActivity.class);
		this.activity.startActivity(intent);
	}
}
