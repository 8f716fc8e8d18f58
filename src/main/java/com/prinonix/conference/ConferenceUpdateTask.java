/*
 * Sends a conference update with request type 2 in the background, then closes the schedule
 * screen. onPreExecute shows a LoadingDialog, doInBackground sends the first ApiRequest through
 * ConferenceApiClient, and onPostExecute dismisses the dialog and finishes the activity whether or
 * not the request worked.
 */
package com.prinonix.conference;

import android.os.AsyncTask;
import android.text.TextUtils;

import org.json.JSONException;

import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.ConferenceApiClient;

final class ConferenceUpdateTask extends AsyncTask<ApiRequest, Void, ApiResponse> {
	LoadingDialog progressDialog;
	final CreateScheduleActivity activity;

	ConferenceUpdateTask(CreateScheduleActivity createScheduleActivity) {
		this.activity = createScheduleActivity;
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		progressDialog = new LoadingDialog(activity);
		progressDialog.show();
	}

	protected final ApiResponse doInBackground(ApiRequest... params) {
		return updateConference(params);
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
			// Cleared in finally so the dialog is released even when dismiss throws.
			progressDialog = null;
		}
		// After a JSONException the fresh ApiResponse comes back with errorDescription still "",
		// so no toast appears.
		if (!TextUtils.isEmpty(result.errorDescription)) {
			activity.showToast(result.errorDescription, false);
		}
		activity.finish();
	}

	private static ApiResponse updateConference(ApiRequest... params) {
		ApiRequest metadata = params[0];
		ApiResponse metainfo = new ApiResponse();
		ConferenceApiClient client = new ConferenceApiClient();
		try {
			metainfo = client.send(2, metadata);
		} catch (JSONException e) {
		}
		return metainfo;
	}

}
