/*
 * Sends a kick-all: MuteAllTask arguments (4, -1) set kickValue true, since 4 is not 3, and
 * muteValue false.
 */
package com.prinonix.conference;

import android.view.View;

final class ManagementActionListener
	implements View.OnClickListener
{

	ManagementActionListener(ManagementConsoleActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		(new MuteAllTask(activity, (byte)0)).execute(new Integer[] {
			Integer.valueOf(4), Integer.valueOf(-1)
		});
	}

	final ManagementConsoleActivity activity;
}
