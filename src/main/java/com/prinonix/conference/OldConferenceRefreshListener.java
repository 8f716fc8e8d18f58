/*
 * Swipe-to-refresh handler that starts a conference reload, notifies the list's current adapter
 * and stops the spinner at once; the new rows arrive when LoadOldConferencesTask sets its adapter.
 */
package com.prinonix.conference;

import android.widget.BaseAdapter;

import unnamed.ApiRequest;

final class OldConferenceRefreshListener
	implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
{

	OldConferenceRefreshListener(OldConferenceActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onRefresh()
	{
		(new LoadOldConferencesTask(activity, (byte)0)).execute(new ApiRequest[] {
			new ApiRequest()
		});
		((BaseAdapter)activity.getListView().getAdapter()).notifyDataSetChanged();
		activity.refreshLayout.setRefreshing(false);
	}

	final OldConferenceActivity activity;
}
