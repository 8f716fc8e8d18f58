/*
 * Supplies rows for the country list: entry rows (type 0) show a name with the current search text
 * highlighted, and header rows (type 1) show the entry's value. The adapter is filterable through
 * CountryFilter, whose result puts a new adapter over the matched entries on the ListView in place
 * of this one. Entry labels carry the entry's tag and value as view tags, which
 * CountryItemClickListener reads back on a tap.
 */
package com.prinonix.conference;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.Normalizer;
import java.util.ArrayList;

final class CountryListAdapter extends BaseAdapter implements Filterable {
	final CountrylistActivity countryActivity;
	Context context;
	ArrayList<CountryEntry> entries;

	CountryListAdapter(CountrylistActivity countrylistactivity, Context context, ArrayList countryentries) {

		super();
		countryActivity = countrylistactivity;
		this.context = context;
		entries = countryentries;
	}

	@Override
	public final int getCount() {
		return entries.size();
	}

	@Override
	public final Object getItem(int i) {
		return entries.get(i);
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final int getViewTypeCount() {
		// Must cover the two type values handled in getView, 0 and 1. The ListView then only
		// recycles a view into a row of the same type, so the holder cast on view.getTag()
		// matches.
		return 2;

	}

	@Override
	public final int getItemViewType(int i) {
		return entries.get(i).type;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		CharSequence text;
		Object holder;
		TextView textview;
		switch (getItemViewType(i)) {
			case 0: {
				AttendeeTextHolder attendeetextholder;
				if (view == null) {

					attendeetextholder = new AttendeeTextHolder();
					view = LayoutInflater.from(context).inflate(R.layout.textview, null);
					attendeetextholder.label = (TextView) view.findViewById(R.id.textviewfortime);
					LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) attendeetextholder.label.getLayoutParams();
					layoutparams.gravity = Gravity.LEFT;
					int margin = (int) countryActivity.getResources().getDimension(R.dimen.marginten);
					layoutparams.setMargins(margin, margin, margin, margin);
					attendeetextholder.label.setLayoutParams(layoutparams);
				} else {
					// A recycled view arrives with the holder that view.setTag(holder) stored at
					// the end of this method.
					attendeetextholder = (AttendeeTextHolder) view.getTag();
				}
				attendeetextholder.label.setText(entries.get(i).name);
				// The entry's tag and value are kept on the label for CountryItemClickListener to
				// read back.
				attendeetextholder.label.setTag(entries.get(i).tag);
				attendeetextholder.label.setTag(R.id.button1,entries.get(i).value);
				String name = entries.get(i).name;
				text = name;
				String query = countryActivity.searchBox.getText().toString().toLowerCase();
				textview = attendeetextholder.label;
				if (query != null && !query.equals("")) {
					// Decomposes accented letters and drops the marks so a plain query matches
					// them. Example: name "Côte d'Ivoire" with query "cote" gives a match at 0 and
					// highlights "Côte".
					String normalized = Normalizer.normalize(name, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase();
					int indexOfMatch = normalized.indexOf(query);
					// highlight every occurrence of the search text
					if (indexOfMatch >= 0) {
						Spannable spannable = new SpannableString(name);
						while (indexOfMatch >= 0) {
							// Indexes come from the normalized string, whose length can differ
							// from name, so both ends are clamped to name's length before setSpan.
							int start = Math.min(indexOfMatch, name.length());
							int end = Math.min(indexOfMatch + query.length(), name.length());
							// Searching resumes at end, so highlighted matches do not overlap.
							spannable.setSpan(new BackgroundColorSpan(countryActivity.getResources().getColor(R.color.bluelight)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							indexOfMatch = normalized.indexOf(query, end);
						}
						text = spannable;
					}
				}
				holder = attendeetextholder;
				break;
			}

			case 1: {
				ContactTextHolder contacttextholder;
				if (view == null) {
					contacttextholder = new ContactTextHolder();
					view = LayoutInflater.from(context).inflate(R.layout.contacts3, null);
					contacttextholder.label = (TextView) view.findViewById(R.id.textViewheadername);
				} else {

					contacttextholder = (ContactTextHolder) view.getTag();
				}
				textview = contacttextholder.label;
				// Header rows show the entry's value, not its name.
				text = entries.get(i).value;
				holder = contacttextholder;
				break;
			}

			default:
				// Any other type value returns the passed view untouched.
				return view;
		}
		textview.setText(text);
		view.setTag(holder);
		return view;
	}

	@Override
	public final Filter getFilter() {
		return new CountryFilter(this);
	}
}
