/*
 * Holds two text views, a first and a second, as plain fields with no behaviour.
 */
package com.prinonix.conference;

import android.widget.TextView;

final class PairViewHolder {
	TextView secondText;
	TextView firstText;

	
	PairViewHolder(){		
	}

}
