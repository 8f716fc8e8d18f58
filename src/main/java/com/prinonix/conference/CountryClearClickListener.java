/*
 * Empties CountrylistActivity's searchBox on click, which removes the query that
 * CountryListAdapter reads for highlighting.
 */
package com.prinonix.conference;

import android.view.View;

final class CountryClearClickListener implements View.OnClickListener {
	final CountrylistActivity countryActivity;

	CountryClearClickListener(CountrylistActivity activity) {

		countryActivity = activity;
	}

	@Override
	public final void onClick(View view) {
		countryActivity.searchBox.setText("");
	}
}
