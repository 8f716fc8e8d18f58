/*
 * Toggle handler that ties two options to the switch it watches: when that switch is checked, the
 * unmute-request and wait-for-admin toggles are enabled through enableControl, and when it is
 * unchecked, both go through disableControl.
 */
package com.prinonix.conference;

import android.widget.CompoundButton;

final class ListenOptionListener
implements CompoundButton.OnCheckedChangeListener
{
	final SettingsoptionsActivity activity;

	ListenOptionListener(SettingsoptionsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		if (isChecked)
		{
			SettingsoptionsActivity.enableControl(this.activity.unmuteRequestToggle);
			SettingsoptionsActivity.enableControl(this.activity.waitForAdminToggle);
		}
		else
		{
			SettingsoptionsActivity.disableControl(this.activity.unmuteRequestToggle);
			SettingsoptionsActivity.disableControl(this.activity.waitForAdminToggle);
		}
	}
}
