package com.prinonix.conference;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.TimeZone;

/**
 * Narrows the timezone list to entries whose id, city or short standard-time name contains the
 * typed text, ignoring case. performFiltering reads activity.timezones. publishResults builds a
 * new TimezoneAdapter from the result and sets it on the activity's list view.
 */
final class TimezoneFilter extends Filter {
	final TimezoneAdapter adapter;
	
	TimezoneFilter(TimezoneAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	protected void publishResults(CharSequence charSequence,
			Filter.FilterResults results) {
		ArrayList<String[]> subTimezones = (ArrayList<String[]>) results.values;
		this.adapter.activity.adapter = new TimezoneAdapter(this.adapter.activity, this.adapter.activity, subTimezones);
		this.adapter.activity.listView.setAdapter(this.adapter.activity.adapter);
	}

	protected FilterResults performFiltering(CharSequence filterText) {
		FilterResults results = new FilterResults();
		ArrayList<String[]> arrayList = new ArrayList<String[]>();
		// Null or empty text returns the activity's full timezones list itself.
		if ((filterText != null) && (filterText.length() != 0)) {
			String lowerFilterText = filterText.toString().toLowerCase();
			for (int index = 0; index < this.adapter.activity.timezones.size(); index++) {
				String timeZoneId = this.adapter.activity.timezones.get(index)[1];
				String cityName = this.adapter.activity.timezones.get(index)[2];
				// The tests run in order and stop at the first hit. For example, "kolk" matches
				// the id "Asia/Kolkata", and the display name is computed only when the id and the
				// city both fail.
				if ((timeZoneId.toLowerCase().contains(lowerFilterText))
						|| (cityName.toLowerCase().contains(lowerFilterText))
						|| (TimeZone.getTimeZone(timeZoneId).getDisplayName(
								false, TimeZone.SHORT).toLowerCase().contains(
								lowerFilterText))) {
					// Matches are new arrays with "" in slot 0, so the original entry's first
					// element is not carried over.
					arrayList.add(new String[] { "", timeZoneId, cityName });
				}
			}
			results.values = arrayList;
			results.count = arrayList.size();
		} else {
			results.values = this.adapter.activity.timezones;
			results.count = this.adapter.activity.timezones.size();
		}
		return results;
	}
}
