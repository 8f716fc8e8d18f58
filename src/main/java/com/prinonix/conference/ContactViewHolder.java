/*
 * Keeps the four text views of one contact row, so ContactsAdapter can rebind a recycled row
 * cheaply.
 */
package com.prinonix.conference;

import android.widget.TextView;

public final class ContactViewHolder {

	TextView primaryText;
	TextView secondaryText;
	TextView nameText;
	TextView selectedMarker;

	public ContactViewHolder() {

	}

}
