/*
 * Toggle handler that enables the self-unmute and quiet-mode toggles when its switch is checked
 * and disables both when it is unchecked, through the options activity's static enableControl and
 * disableControl helpers.
 */
package com.prinonix.conference;

import android.widget.CompoundButton;

final class SecondaryOptionsListener
implements CompoundButton.OnCheckedChangeListener
{
	final SettingsoptionsActivity activity;

	SecondaryOptionsListener(SettingsoptionsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		if (isChecked)
		{
			SettingsoptionsActivity.enableControl(this.activity.selfUnmuteToggle);
			SettingsoptionsActivity.enableControl(this.activity.quietModeToggle);
		}
		else
		{
			SettingsoptionsActivity.disableControl(this.activity.selfUnmuteToggle);
			SettingsoptionsActivity.disableControl(this.activity.quietModeToggle);
		}
	}
}
