/*
 * Toggles the console's kick mode. Flipping activity.paused switches the title between the done
 * and kick strings. A new ManagementAdapter is then installed, so every row rebinds and swaps mute
 * icons for kick icons or back.
 */
package com.prinonix.conference;

import android.view.View;

final class ManagementToggleListener
	implements View.OnClickListener
{

	ManagementToggleListener(ManagementConsoleActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		boolean paused;
		if (!activity.paused)
			paused = true;
		else
			paused = false;
		activity.paused = paused;
		if (activity.paused)
        {
		    activity.titleView.setText(activity.getResources().getString(R.string.done));
        }
		else
        {
            activity.titleView.setText(activity.getResources().getString(R.string.kick));
        }
		activity.getListView().setAdapter(new ManagementAdapter(activity, activity, activity.participants));
	}

	final ManagementConsoleActivity activity;
}
