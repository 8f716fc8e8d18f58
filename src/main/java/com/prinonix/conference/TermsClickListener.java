/*
 * Opens TermsActivity on click, passing the extra key terms with the value terms; no result is
 * expected back.
 */
package com.prinonix.conference;

import android.content.Intent;
import android.view.View;

final class TermsClickListener implements View.OnClickListener {
	final MainConferenceActivity activity;

	TermsClickListener(MainConferenceActivity mainConferenceActivity) {
		this.activity = mainConferenceActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, TermsActivity.class);
		intent.putExtra("terms", "terms");
		activity.startActivity(intent);

	}

}
