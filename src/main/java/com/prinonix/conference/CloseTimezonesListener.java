/*
 * Click handler that hides the soft keyboard and then finishes the timezone picker without setting
 * a result, so the caller gets the default canceled result.
 */
package com.prinonix.conference;

import android.view.View;

final class CloseTimezonesListener
implements View.OnClickListener
{
	final TimezonesActivity activity;

	CloseTimezonesListener(TimezonesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		CountrylistActivity.hideKeyboard(this.activity);
		this.activity.finish();
	}
}
