/*
 * Polls participants: each run starts a LoadParticipantsTask and reposts itself on
 * activity.handler ten seconds later, so the cycle continues until it is removed from the handler.
 */
package com.prinonix.conference;

import unnamed.ApiRequest;

final class ManagementRefreshRunnable
	implements Runnable
{

	ManagementRefreshRunnable(ManagementConsoleActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		(new LoadParticipantsTask(activity, (byte)0)).execute(new ApiRequest[] {
			new ApiRequest()
		});
		activity.handler.postDelayed(this, 10000L);
	}

	final ManagementConsoleActivity activity;
}
