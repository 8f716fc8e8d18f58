/*
 * Opens TermsActivity from the about screen with the "terms" extra set to "terms", so
 * TermsActivity loads the terms-of-service asset rather than the privacy policy.
 */
package com.prinonix.conference;

import android.content.Intent;
import android.view.View;

final class AboutTermsClickListener implements View.OnClickListener {
	final AboutActivity aboutActivity;

	AboutTermsClickListener(AboutActivity activity) {
		aboutActivity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(aboutActivity, TermsActivity.class);
		intent.putExtra("terms", "terms");
		aboutActivity.startActivity(intent);
	}
}
