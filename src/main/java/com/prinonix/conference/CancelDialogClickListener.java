/*
 * Click handler that dismisses the dialog held in the settings activity's changePassDialog field,
 * without reading or saving anything from it.
 */
package com.prinonix.conference;

import android.view.View;

final class CancelDialogClickListener
implements View.OnClickListener
{
	final SettingsActivity activity;

	CancelDialogClickListener(SettingsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		this.activity.changePassDialog.dismiss();
	}
}
