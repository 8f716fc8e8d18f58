/*
 * Click handler that closes its AccessNumberActivity. setResult comes before finish, because a
 * result set after finish no longer reaches the activity that started it.
 */
package com.prinonix.conference;

import android.app.Activity;
import android.view.View;

final class AccessNumberCloseListener
	implements View.OnClickListener
{

	AccessNumberCloseListener(AccessNumberActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		// The caller sees success when this closes.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	final AccessNumberActivity activity;
}
