package com.prinonix.conference;

import android.view.View;

final class AccessNumberCloseListener
	implements View.OnClickListener
{

	AccessNumberCloseListener(AccessNumberActivity accessnumberactivity)
	{
		activity = accessnumberactivity;
	}

	@Override
	public final void onClick(View view)
	{
		// -1 is Activity.RESULT_OK, so the caller sees success when this closes.
		activity.setResult(-1);
		activity.finish();
	}

	final AccessNumberActivity activity;
}
