package com.prinonix.conference;

import android.view.View;

import unnamed.ApiRequest;
import unnamed.AppPrefs;

final class LoadMoreClickListener implements View.OnClickListener {

		final RecordedHistoryLoader task;

		LoadMoreClickListener(RecordedHistoryLoader recordedHistoryLoader) {
			this.task=recordedHistoryLoader;
		}

		/**
		 * The page counter is raised before the request. A new loader is needed because an
		 * AsyncTask can run only once.
		 */
		@Override
		public final void onClick(View arg0) {
			//increase page number by 1
			AppPrefs.currentPage++;
			
			//set load more true
			AppPrefs.loadingMore=true;
			
			//fire server call for more recorded conferences
			new RecordedHistoryLoader(this.task.activity, (byte) 0).execute(new ApiRequest());
		}
	};
