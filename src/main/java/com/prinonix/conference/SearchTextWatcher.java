/*
 * Filters the timezone list as the search text changes and shows the clear button only while the
 * text is non-empty; the other two watcher callbacks do nothing.
 */
package com.prinonix.conference;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

final class SearchTextWatcher
implements TextWatcher
{
	final TextView clearButton;
	final TimezonesActivity activity;

	SearchTextWatcher(TimezonesActivity activity, TextView clearButton)
	{
		this.activity = activity;
		this.clearButton = clearButton;
	}

	@Override
	public final void afterTextChanged(Editable editable)
	{
	}

	@Override
	public final void beforeTextChanged(CharSequence text, int start, int count, int after)
	{
	}

	@Override
	public final void onTextChanged(CharSequence text, int start, int before, int count)
	{
		this.activity.adapter.getFilter().filter(text);
		if (text.length() == 0)
			this.clearButton.setVisibility(View.INVISIBLE);
		else
			this.clearButton.setVisibility(View.VISIBLE);
		// Filtering changes which row sits at each position, so any earlier selection is dropped
		// by setting the index to -1.
		this.activity.selectedIndex = -1;
	}
}
