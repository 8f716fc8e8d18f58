/*
 * Filters the country list on Android's filter worker thread and hands the result back to the UI
 * thread. performFiltering builds a list from CountrylistActivity.items. publishResults then posts
 * a FilterPublishRunnable, which wraps that list in a new CountryListAdapter on the activity's
 * ListView.
 */
package com.prinonix.conference;

import android.widget.Filter;

import java.util.ArrayList;

final class CountryFilter extends Filter {
	final CountryListAdapter adapter;

	CountryFilter(CountryListAdapter countrylistadapter) {

		super();
		adapter = countrylistadapter;
	}

	@Override
	protected final void publishResults(CharSequence charsequence, android.widget.Filter.FilterResults filterresults) {
		adapter.countryActivity.runOnUiThread(new FilterPublishRunnable(this, filterresults.values));
	}

	@Override
	protected final android.widget.Filter.FilterResults performFiltering(CharSequence charsequence) {
		android.widget.Filter.FilterResults filterresults = new android.widget.Filter.FilterResults();
		ArrayList matches = new ArrayList();
		// A null or empty constraint returns every item, headers included. Otherwise only type 0
		// entries whose lower-cased displayText contains the lower-cased constraint are kept.
		if (charsequence != null && charsequence.length() != 0) {
			// Scans the activity's full items list rather than adapter.entries, so shortening the
			// query widens the results again. Example: constraint "IN" keeps "India" and
			// "Argentina".
			for (int i = 0; i < adapter.countryActivity.items.size(); i++) {

				CountryEntry countryentry = adapter.countryActivity.items.get(i);
				if (countryentry.type == 0 && countryentry.name.toLowerCase().contains(charsequence.toString().toLowerCase())) {
					matches.add(countryentry);
				}
			}

			filterresults.values = matches;
			filterresults.count = matches.size();
		} else {
			filterresults.values = adapter.countryActivity.items;
			filterresults.count = adapter.countryActivity.items.size();
		}
		return filterresults;
	}
}
