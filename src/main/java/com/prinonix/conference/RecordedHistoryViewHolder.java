/*
 * Holds the four views of one recorded history row so the adapter can rebind a recycled row
 * without looking them up again.
 */
package com.prinonix.conference;

import android.widget.TextView;

final class RecordedHistoryViewHolder {
		final RecordedHistoryActivity activity;

		TextView titleView;
		TextView dateView;
		TextView durationView;
		TextView playButton;

		RecordedHistoryViewHolder(RecordedHistoryActivity sBRecordedHistoryActivity) {
			this.activity= sBRecordedHistoryActivity;
		}

	
		
	}
