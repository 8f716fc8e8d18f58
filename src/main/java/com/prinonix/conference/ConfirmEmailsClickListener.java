/*
 * Returns the selected contacts' email addresses to the calling screen as one comma-separated
 * string and closes the contacts screen. The user's own address, read from the "useremail"
 * preference, is left out.
 */
package com.prinonix.conference;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class ConfirmEmailsClickListener implements View.OnClickListener {
	final ContactsActivity activity;

	ConfirmEmailsClickListener(ContactsActivity activity) {		
		this.activity = activity;
	}

	public final void onClick(View v) {
		String email = "";
		for (ContactEntry currentContact : this.activity.selectedItems) {
			// For example, selecting a@x, the user's own address and b@y builds "a@x,b@y,".
			if (!this.activity.preferences.getString("useremail", "").equals(currentContact.email)){
				email = email + currentContact.email + ",";
			}    		
		}
		CountrylistActivity.hideKeyboard(this.activity);
		// This drops the trailing comma. When no address is kept, an empty string is returned in
		// the "email" extra.
		if (email.length() > 0) {
			email = email.substring(0, email.length() - 1);
		}
    	Intent resultIntent = new Intent();
    	resultIntent.putExtra("email", email);
    	this.activity.setResult(Activity.RESULT_OK, resultIntent);    			
    	this.activity.finish();
    }
}
