/*
 * Closes the country list on click, first hiding the soft keyboard through
 * CountrylistActivity.hideKeyboard, then finishing the activity without setting a result.
 */
package com.prinonix.conference;

import android.view.View;

final class CountryCloseClickListener implements View.OnClickListener {
	final CountrylistActivity countryActivity;

	CountryCloseClickListener(CountrylistActivity activity) {

		countryActivity = activity;
	}

	@Override
	public final void onClick(View view) {
		CountrylistActivity.hideKeyboard(countryActivity);
		countryActivity.finish();
	}
}
