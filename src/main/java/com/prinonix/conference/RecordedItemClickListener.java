/*
 * Play-button handler for one recorded history row: it opens RecordedCallFilePlay with the row's
 * recording link in the "audiourl" extra, logging that link first.
 */
package com.prinonix.conference;

import android.content.Intent;
import android.util.Log;
import android.view.View;

final class RecordedItemClickListener implements View.OnClickListener {

		final int position;
		final RecordedHistoryAdapter adapter;

		RecordedItemClickListener(RecordedHistoryAdapter recordedHistoryAdapter, int position) {
			this.adapter=recordedHistoryAdapter;
			this.position=position;
		}

		@Override
		public final void onClick(View arg0) 
		{
			Intent intent = new Intent(this.adapter.activity,RecordedCallFilePlay.class);
			// The position is resolved at click time, so it indexes the adapter's items list as
			// the list stands then.
			Log.e("SBRecordHistoryActivity", "audiourl:"+this.adapter.items.get(this.position).link);
			intent.putExtra("audiourl",this.adapter.items.get(this.position).link);
			this.adapter.activity.startActivity(intent);
		}
	}
