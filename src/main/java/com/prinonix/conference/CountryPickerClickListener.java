/*
 * Opens the country list screen for a result when the attached view is clicked.
 */
package com.prinonix.conference;

import android.content.Intent;
import android.view.View;

final class CountryPickerClickListener implements View.OnClickListener {
	final MainConferenceActivity activity;

	CountryPickerClickListener(MainConferenceActivity mainConferenceActivity) {
		this.activity = mainConferenceActivity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(activity, CountrylistActivity.class);
		// 01 is an octal literal, so the request code is 1.
		activity.startActivityForResult(intent, 01);
	}
}
