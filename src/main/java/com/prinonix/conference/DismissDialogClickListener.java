/*
 * Click handler that only dismisses the settings activity's changePassDialog, the same effect as
 * the cancel listener.
 */
package com.prinonix.conference;

import android.view.View;

final class DismissDialogClickListener
implements View.OnClickListener
{
	final SettingsActivity activity;

	DismissDialogClickListener(SettingsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		this.activity.changePassDialog.dismiss();
	}
}
