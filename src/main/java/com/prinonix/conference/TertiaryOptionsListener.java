/*
 * Toggle handler that enables the unmute-request and quiet-mode toggles when its switch is checked
 * and disables both otherwise. The master, listen and secondary listeners also set those two
 * toggles.
 */
package com.prinonix.conference;

import android.widget.CompoundButton;

final class TertiaryOptionsListener
implements CompoundButton.OnCheckedChangeListener
{
	final SettingsoptionsActivity activity;

	TertiaryOptionsListener(SettingsoptionsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		if (isChecked)
		{
			SettingsoptionsActivity.enableControl(this.activity.unmuteRequestToggle);
			SettingsoptionsActivity.enableControl(this.activity.quietModeToggle);
		}
		else
		{
			SettingsoptionsActivity.disableControl(this.activity.unmuteRequestToggle);
			SettingsoptionsActivity.disableControl(this.activity.quietModeToggle);
		}
	}
}
