/*
 * Click handler that finishes the old-conference activity without setting a result code.
 */
package com.prinonix.conference;

import android.view.View;

final class OldConferenceCloseListener
	implements View.OnClickListener
{

	OldConferenceCloseListener(OldConferenceActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.finish();
	}

	final OldConferenceActivity activity;
}
