/*
 * Toggle handler for the switch that four options depend on: announce-name, announce-count,
 * self-unmute and unmute-request. Checking it enables all four, and unchecking disables them. The
 * unmute-request toggle is also set by the listen and tertiary listeners, and self-unmute by the
 * secondary listener, so whichever listener fires last decides their enabled state.
 */
package com.prinonix.conference;

import android.widget.CompoundButton;

final class MasterOptionListener
implements CompoundButton.OnCheckedChangeListener
{
	final SettingsoptionsActivity activity;

	MasterOptionListener(SettingsoptionsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		if (isChecked)
		{
			SettingsoptionsActivity.enableControl(this.activity.announceNameToggle);
			SettingsoptionsActivity.enableControl(this.activity.announceCountToggle);
			SettingsoptionsActivity.enableControl(this.activity.selfUnmuteToggle);
			SettingsoptionsActivity.enableControl(this.activity.unmuteRequestToggle);
		}
		else
		{
			SettingsoptionsActivity.disableControl(this.activity.announceNameToggle);
			SettingsoptionsActivity.disableControl(this.activity.announceCountToggle);
			SettingsoptionsActivity.disableControl(this.activity.selfUnmuteToggle);
			SettingsoptionsActivity.disableControl(this.activity.unmuteRequestToggle);
		}
	}
}
