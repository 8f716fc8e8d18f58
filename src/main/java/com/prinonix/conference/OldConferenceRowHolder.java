/*
 * Holds one conference row's views, kept in the row's tag so OldConferenceAdapter can rebind
 * recycled rows without lookups.
 */
package com.prinonix.conference;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class OldConferenceRowHolder
{

	private OldConferenceRowHolder()
	{
	}

	OldConferenceRowHolder(byte ignored)
	{
		this();
	}

	RelativeLayout rowLayout;
	TextView titleView;
	TextView dateView;
	TextView timeView;
	TextView ownView;
}
