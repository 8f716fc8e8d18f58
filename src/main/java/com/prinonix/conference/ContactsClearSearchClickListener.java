package com.prinonix.conference;

import android.util.Log;
import android.view.View;

/**
 * Empties the contact search box. If a search has run, it also strips the header entries (type 2)
 * from the activity's contacts list.
 */
final class ContactsClearSearchClickListener implements View.OnClickListener{
	final ContactsActivity activity;
	
	ContactsClearSearchClickListener(ContactsActivity activity){
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.searchBox.setText("");
		Log.e("SB ContactsActivity", "FilterSearchDone:" + this.activity.isLoaded);

		// isLoaded is set by ContactsFilter after a non-empty search; resetting it here means the
		// strip runs once per search. After each removal, i-- makes the loop recheck the slot that
		// the next entry shifted into.
		if (this.activity.isLoaded) {
			Log.e("SB ContactsActivity", "In FilterSearchDone:Item size" + this.activity.contacts.size());
			this.activity.isLoaded = false;
			for (int i = 0; i < this.activity.contacts.size(); i++) {
				Log.e("SB ContactsActivity", "In FilterSearchDone: position" + i);
				if (this.activity.contacts.get(i).type == 2) {
					this.activity.contacts.remove(i--);
				}
			}
		}
	}
}
