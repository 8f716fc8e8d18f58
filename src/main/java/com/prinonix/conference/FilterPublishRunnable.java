package com.prinonix.conference;

import java.util.ArrayList;

final class FilterPublishRunnable implements Runnable {
	final CountryFilter filter;
	final Object results;

	FilterPublishRunnable(CountryFilter countryfilter, Object filterresults) {

		filter = countryfilter;
		results = filterresults;
	}

	@Override
	public final void run() {
		ArrayList arraylist = (ArrayList) results;
		// Every publish attaches a new adapter over results.values. The notify call that follows
		// targets the filter's adapter, which has just been replaced.
		CountryListAdapter contactlistadapter = new CountryListAdapter(filter.adapter.countryActivity, filter.adapter.countryActivity, arraylist);
		filter.adapter.countryActivity.listView.setAdapter(contactlistadapter);
		filter.adapter.notifyDataSetChanged();
	}
}
