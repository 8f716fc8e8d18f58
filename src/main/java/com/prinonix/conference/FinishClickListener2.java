package com.prinonix.conference;

import android.view.View;

/**
 * Closes the call history screen when clicked.
 */
final class FinishClickListener2 implements View.OnClickListener {
	final CallHistoryActivity activity;

	FinishClickListener2(CallHistoryActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.finish();
	}
}
