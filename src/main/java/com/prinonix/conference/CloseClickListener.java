/*
 * Click handler that finishes the options screen; nothing entered there is stored or sent by this
 * path.
 */
package com.prinonix.conference;

import android.view.View;

final class CloseClickListener
implements View.OnClickListener
{
	final SettingsoptionsActivity activity;

	CloseClickListener(SettingsoptionsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		this.activity.finish();
	}
}
