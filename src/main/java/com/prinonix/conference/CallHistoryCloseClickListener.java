/*
 * A click handler that calls finish on the CallHistoryActivity passed to its constructor and holds
 * no other state.
 */
package com.prinonix.conference;

import android.view.View;

/**
 * Closes the call history screen when clicked.
 */
final class CallHistoryCloseClickListener implements View.OnClickListener {
	final CallHistoryActivity activity;

	CallHistoryCloseClickListener(CallHistoryActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.finish();
	}
}
