/*
 * Swipe-to-refresh handler: starts a participant reload, then at once notifies activity.adapter
 * and stops the spinner; the reloaded rows appear when LoadParticipantsTask installs its new
 * adapter.
 */
package com.prinonix.conference;

import unnamed.ApiRequest;

final class ManagementRefreshListener
	implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
{

	ManagementRefreshListener(ManagementConsoleActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onRefresh()
	{
		(new LoadParticipantsTask(activity, (byte)0)).execute(new ApiRequest[] {
			new ApiRequest()
		});
		activity.adapter.notifyDataSetChanged();
		activity.refreshLayout.setRefreshing(false);
	}

	final ManagementConsoleActivity activity;
}
