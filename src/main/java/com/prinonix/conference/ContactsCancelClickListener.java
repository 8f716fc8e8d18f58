package com.prinonix.conference;

import android.view.View;

/**
 * Closes the contacts screen without setting a result, hiding the keyboard first.
 */
final class ContactsCancelClickListener implements View.OnClickListener{
	final ContactsActivity activity;
	
	ContactsCancelClickListener(ContactsActivity activity){
		this.activity = activity;
	}

	public final void onClick(View v) {
		CountrylistActivity.hideKeyboard(this.activity);
		this.activity.finish();
	}
}
