/*
 * Runs on the UI thread with a filter's result list. It installs a new CountryListAdapter over
 * that list on CountrylistActivity's ListView, then notifies the adapter that created the filter.
 */
package com.prinonix.conference;

import java.util.ArrayList;

final class FilterPublishRunnable implements Runnable {
	final CountryFilter filter;
	final Object results;

	FilterPublishRunnable(CountryFilter filter, Object results) {

		this.filter = filter;
		this.results = results;
	}

	@Override
	public final void run() {
		ArrayList entries = (ArrayList) results;
		CountryListAdapter countryAdapter = new CountryListAdapter(filter.adapter.countryActivity, filter.adapter.countryActivity, entries);
		filter.adapter.countryActivity.listView.setAdapter(countryAdapter);
		filter.adapter.notifyDataSetChanged();
	}
}
