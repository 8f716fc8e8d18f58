/*
 * Click handler that empties the timezone activity's search field by setting its text to an empty
 * string.
 */
package com.prinonix.conference;

import android.view.View;

final class ClearSearchClickListener
implements View.OnClickListener
{
	final TimezonesActivity activity;

	ClearSearchClickListener(TimezonesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		this.activity.searchEdit.setText("");
	}
}
