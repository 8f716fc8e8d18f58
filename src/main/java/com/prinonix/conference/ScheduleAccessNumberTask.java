/*
 * Fetches access numbers in the background with request type 21 and stores the returned map on
 * CreateScheduleActivity, without any progress dialog. If the send throws, the fresh ApiResponse
 * keeps a null accessNumbers, so onPostExecute leaves the activity's current map as it was.
 */
package com.prinonix.conference;

import android.os.AsyncTask;

import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.ConferenceApiClient;

final class ScheduleAccessNumberTask extends AsyncTask<ApiRequest, Void, ApiResponse> {
	final CreateScheduleActivity activity;

	/**
	 * Task that requests schedule values and stores them on the activity
	 */
	ScheduleAccessNumberTask(CreateScheduleActivity createScheduleActivity) {
		this.activity = createScheduleActivity;
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}

	protected final ApiResponse doInBackground(ApiRequest... params) {
		return fetchAccessNumbers(params);
	}

	protected final void onPostExecute(ApiResponse result) {
		super.onPostExecute(result);
		if (result.accessNumbers != null)
			activity.accessNumbers = result.accessNumbers;
	}

	private static ApiResponse fetchAccessNumbers(ApiRequest... params) {
		ApiRequest metadata = params[0];
		ApiResponse metainfo = new ApiResponse();
		try {
			// Every Exception is caught here, not just JSONException as in the other tasks.
			metainfo = new ConferenceApiClient().send(21, metadata);
		} catch (Exception e) {
		}
		return metainfo;
	}

}
