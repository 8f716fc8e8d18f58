/*
 * Submits a new conference with operation code 1 behind a loading dialog and reports the outcome
 * as a toast before finishing the schedule screen.
 */
package com.prinonix.conference;

import android.os.AsyncTask;
import android.text.TextUtils;

import org.json.JSONException;

import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.ConferenceApiClient;

final class ConferenceCreateTask extends AsyncTask<ApiRequest, Void, ApiResponse> {
	LoadingDialog progressDialog;
	final CreateScheduleActivity activity;

	/**
	 * Task to create a conference on the server, then close the activity
	 */
	ConferenceCreateTask(CreateScheduleActivity createScheduleActivity) {
		this.activity = createScheduleActivity;
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		progressDialog = new LoadingDialog(activity);
		progressDialog.show();
	}

	protected final ApiResponse doInBackground(ApiRequest... params) {
		return createConference(params);
	}

	protected final void onPostExecute(ApiResponse result) {
		super.onPostExecute(result);
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (IllegalArgumentException ie) {
		} catch (Exception e) {
		} finally {
			progressDialog = null;
		}
		// Only a result code of "1" with scheduledConference set counts as success. A "1" without
		// it shows the error only when one is present, and any other code always shows the error
		// description.
		if (result.resultCode.equals("1")) {
			if (result.scheduledConference) {
				activity.showToast("Conference created successfully", true);
			} else if (!TextUtils.isEmpty(result.errorDescription)) {
				activity.showToast(result.errorDescription, false);
			}
		} else {
			activity.showToast(result.errorDescription, false);
		}
		// The screen finishes on every path, including failure, so the user must reopen it to
		// retry.
		activity.finish();
	}

	private static ApiResponse createConference(ApiRequest... params) {
		ApiRequest metadata = params[0];
		ApiResponse metainfo = new ApiResponse();
		ConferenceApiClient client = new ConferenceApiClient();
		try {
			metainfo = client.send(1, metadata);
		} catch (JSONException e) {
		}
		return metainfo;
	}

}
