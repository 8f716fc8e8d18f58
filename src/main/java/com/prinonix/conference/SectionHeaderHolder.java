package com.prinonix.conference;

import android.widget.TextView;

/**
 * Keeps a letter header row's text view; ContactsAdapter stores it as the row's tag for reuse.
 */
public final class SectionHeaderHolder{
	TextView headerText;
	
	public SectionHeaderHolder(){
		
	}
}
