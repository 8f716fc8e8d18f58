package com.prinonix.conference;

import android.view.View;

/**
 * Hides the keyboard before closing the contacts screen.
 */
final class CancelClickListener3 implements View.OnClickListener{
	final ContactsActivity activity;
	
	CancelClickListener3(ContactsActivity activity){
		this.activity = activity;
	}

	public final void onClick(View v) {
		CountrylistActivity.hideKeyboard(this.activity);
		this.activity.finish();
	}
}
