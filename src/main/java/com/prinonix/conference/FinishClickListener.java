/*
 * Click handler that closes the recorded history screen by finishing the activity it was built
 * with.
 */
package com.prinonix.conference;

import android.view.View;

final class FinishClickListener implements android.view.View.OnClickListener {

		final RecordedHistoryActivity activity;

		FinishClickListener(RecordedHistoryActivity sBRecordedHistoryActivity) {
			this.activity= sBRecordedHistoryActivity;
		}

		@Override
		public final void onClick(View arg0) {
			this.activity.finish();
		}
	};
