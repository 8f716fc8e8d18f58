package com.prinonix.conference;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

final class CountrySearchWatcher implements TextWatcher {
	final CountrylistActivity countryActivity;
	final TextView clearButton;

	CountrySearchWatcher(CountrylistActivity activity, TextView clearButton) {
		countryActivity = activity;
		this.clearButton = clearButton;

	}

	/**
	 * Each change filters the adapter currently on the list. The filter installs a new adapter, so
	 * getAdapter() must be read each time. Text is passed as typed; the filter lower-cases it and
	 * the names.
	 */
	@Override
	public final void onTextChanged(CharSequence text, int start, int before, int count) {
		((CountryListAdapter) countryActivity.listView.getAdapter()).getFilter().filter(text);
		if (text.length() == 0) {
			clearButton.setVisibility(View.INVISIBLE);
		} else {
			clearButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}
}
