/*
 * Opens TermsActivity with the extra "terms" set to "privacy", starting it from the
 * MainConferenceActivity passed to the constructor.
 */
package com.prinonix.conference;

import android.content.Intent;
import android.view.View;

final class SignUpPrivacyClickListener implements View.OnClickListener {
	final MainConferenceActivity activity;

	SignUpPrivacyClickListener(MainConferenceActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onClick(View view) {
		 Intent intent = new Intent(this.activity,
				 TermsActivity.class);
				 intent.putExtra("terms", "privacy");
				 activity.startActivity(intent); 

	}

}
