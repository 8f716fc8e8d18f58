/*
 * Handles a tap on a country row. It copies the entry's tag and value, which CountryListAdapter
 * stored on the row's label, into AppPrefs.selectedCountry and AppPrefs.countryCode, then finishes
 * with RESULT_OK.
 */
package com.prinonix.conference;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import unnamed.AppPrefs;

final class CountryItemClickListener implements AdapterView.OnItemClickListener {
	final CountrylistActivity countryActivity;

	CountryItemClickListener(CountrylistActivity activity) {
		countryActivity = activity;

	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		CountrylistActivity.hideKeyboard(countryActivity);
		TextView textview=(TextView)view.findViewById(R.id.textviewfortime);
		// A row whose view holds no R.id.textviewfortime is ignored, and the list stays open.
		if(textview!=null){
			AppPrefs.selectedCountry = textview.getTag().toString().trim();
			AppPrefs.countryCode = textview.getTag(R.id.button1).toString().trim();
			countryActivity.setResult(Activity.RESULT_OK);
			countryActivity.finish();
		}

	}
}
