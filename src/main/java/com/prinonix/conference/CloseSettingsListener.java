/*
 * Click handler that finishes the settings activity, returning to the screen beneath it in the
 * task.
 */
package com.prinonix.conference;

import android.view.View;

final class CloseSettingsListener
implements View.OnClickListener
{
	final SettingsActivity activity;

	CloseSettingsListener(SettingsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		this.activity.finish();
	}
}
