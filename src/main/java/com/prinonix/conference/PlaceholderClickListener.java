package com.prinonix.conference;

import android.view.View;
import android.widget.Toast;

/**
 * The plus image shows while no contact is selected: a tap asks the user to pick some.
 */
final class PlaceholderClickListener implements View.OnClickListener {
	final ContactsActivity activity;

	PlaceholderClickListener(ContactsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Toast.makeText(this.activity, "Tap contacts to select them", Toast.LENGTH_SHORT).show();
	}
}
