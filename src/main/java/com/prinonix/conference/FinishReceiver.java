/*
 * Broadcast receiver that finishes the schedule screen whenever it receives a broadcast, ignoring
 * the intent's contents.
 */
package com.prinonix.conference;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishReceiver extends BroadcastReceiver {

		final ScheduleConfActivity activity;
		FinishReceiver(ScheduleConfActivity scheduleConf) {
			this.activity=scheduleConf;
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			this.activity.finish();
		}
	};
