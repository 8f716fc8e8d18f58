/*
 * Pull-to-refresh handler for the schedule: it starts a ScheduleSyncTask with its own progress
 * dialog and stops the swipe spinner at once, without waiting for the result.
 */
package com.prinonix.conference;

import android.support.v4.widget.SwipeRefreshLayout;

import unnamed.ApiRequest;

final class ScheduleRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

		final ScheduleConfActivity activity;

		ScheduleRefreshListener(ScheduleConfActivity activity) {
			this.activity=activity;
		}

		@Override
		public final void onRefresh() 
		{
			
			new ScheduleSyncTask(this.activity,true).execute(new ApiRequest());
			
			
		
			// This notify runs before the sync completes; the fetched rows arrive later through
			// the new adapter set in the task's onPostExecute.
			this.activity.adapter.notifyDataSetChanged();
					
			this.activity.refreshLayout.setRefreshing(false);
		
		}
	};
