/*
 * Dialog button handler that dismisses the dialog it is attached to, whichever button was pressed.
 */
package com.prinonix.conference;

import android.content.DialogInterface;

final class DismissOnClickListener
implements DialogInterface.OnClickListener
{
	final SettingsActivity activity;

	DismissOnClickListener(SettingsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
