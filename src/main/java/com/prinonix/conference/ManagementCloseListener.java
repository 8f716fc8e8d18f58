/*
 * Click handler that finishes the management console activity without setting a result code.
 */
package com.prinonix.conference;

import android.view.View;

final class ManagementCloseListener
	implements View.OnClickListener
{

	ManagementCloseListener(ManagementConsoleActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.finish();
	}

	final ManagementConsoleActivity activity;
}
