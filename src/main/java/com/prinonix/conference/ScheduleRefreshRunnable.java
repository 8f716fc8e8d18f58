/*
 * Periodic schedule refresh: each run starts a ScheduleSyncTask without a progress dialog and
 * reposts itself on the activity's handler to run again 60 seconds later.
 */
package com.prinonix.conference;

import unnamed.ApiRequest;

final class ScheduleRefreshRunnable implements Runnable {

		final ScheduleConfActivity activity;

		ScheduleRefreshRunnable(ScheduleConfActivity scheduleConf) {
			this.activity=scheduleConf;
		}

		@Override
		public final void run() 
		{
				// do refresh list
				new ScheduleSyncTask(ScheduleRefreshRunnable.this.activity,false).execute(new ApiRequest());
			
			// recheck after 60 sec
			this.activity.handler.postDelayed(this, 60000);
			
		}
	}
