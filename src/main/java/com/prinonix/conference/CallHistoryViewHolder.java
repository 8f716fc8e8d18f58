/*
 * Holds the four text views of one call history row, so a recycled row is rebound without looking
 * the views up again.
 */
package com.prinonix.conference;

import android.widget.TextView;

final class CallHistoryViewHolder {
	final CallHistoryActivity activity;
	TextView dateText;
	TextView durationText;
	TextView nameText;
	TextView iconView;
	
	CallHistoryViewHolder(CallHistoryActivity activity){
		this.activity = activity;
	}
}
