/*
 * Long-press handler for conference rows, deciding by ownership whether the long press is
 * consumed.
 */
package com.prinonix.conference;

import android.view.View;

final class OldConferenceLongClickListener
	implements View.OnLongClickListener
{

	OldConferenceLongClickListener(OldConferenceAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final boolean onLongClick(View view)
	{
		// Own conferences return false, leaving the long press unconsumed for the framework's
		// default handling; others return true, consuming it with no action.
		if(ScheduleConfActivity.phoneNumber.equalsIgnoreCase(adapter.conferences.get(position).serviceNumber))
        {
          return false;
        }
        else
        {
        	return true;
        }

	}

	final OldConferenceAdapter adapter;
	final int position;
}
