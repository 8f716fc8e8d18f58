package com.prinonix.conference;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

final class ContactSearchWatcher implements TextWatcher{
	final ContactsActivity activity;
	final TextView clearButton;
	
	ContactSearchWatcher(ContactsActivity activity, TextView clearButton){
		this.activity = activity;
		this.clearButton = clearButton;
	}

	public final void afterTextChanged(Editable s) {
		
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	
	}

	/**
	 * Filters on every text; empty text brings back the whole list. The clear button is INVISIBLE when the box is empty and
	 * VISIBLE otherwise.
	 */
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		this.activity.adapter.getFilter().filter(s);
		
		if(s.length() == 0){
			this.clearButton.setVisibility(View.INVISIBLE);
		}
		else{
			this.clearButton.setVisibility(View.VISIBLE);
		}		
	}
}
