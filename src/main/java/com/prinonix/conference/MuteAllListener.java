/*
 * Handles the mute-all button by starting a MuteAllTask in the direction its label shows.
 */
package com.prinonix.conference;

import android.view.View;

final class MuteAllListener
	implements View.OnClickListener
{

	MuteAllListener(ManagementConsoleActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		// Label muteall sends (3, 1), which MuteAllTask turns into muteValue true without a kick;
		// otherwise (3, 2) sends muteValue false. The label flips before the reply, and
		// LoadMuteStateTask rewrites it later.
		if (activity.muteAllButton.getText().toString().equals(activity.getResources().getString(R.string.muteall)))
		{
			(new MuteAllTask(activity, (byte)0)).execute(new Integer[] {
				Integer.valueOf(3), Integer.valueOf(1)
			});
			activity.muteAllButton.setText(activity.getResources().getString(R.string.unmuteall));
		} else
		{
			(new MuteAllTask(activity, (byte)0)).execute(new Integer[] {
				Integer.valueOf(3), Integer.valueOf(2)
			});
			activity.muteAllButton.setText(activity.getResources().getString(R.string.muteall));
		}
	}

	final ManagementConsoleActivity activity;
}
