/*
 * Fetches access numbers in the background and shows them in the activity's list. onPreExecute
 * shows a LoadingDialog on the UI thread. doInBackground sends the first ApiRequest through
 * ConferenceApiClient with code 12. onPostExecute dismisses the dialog, stores the returned
 * numbers in activity.accessNumbers and has the activity's adapter redraw.
 */
package com.prinonix.conference;

import android.os.AsyncTask;

import org.json.JSONException;

import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.ConferenceApiClient;

public final class AccessNumberTask extends AsyncTask<ApiRequest, Integer, ApiResponse>{
	final AccessNumberActivity activity;

	LoadingDialog progressDialog;
	
	
	protected  AccessNumberTask(AccessNumberActivity activity) {		
		super();
		this.activity = activity;
	}

	protected ApiResponse doInBackground(ApiRequest... params) {
		return requestAccessNumbers(params);
	}

	protected void onPostExecute(ApiResponse response) {
		super.onPostExecute(response);
		try {
			// Errors from dismissing the dialog are swallowed, for example when its window is
			// already gone, and the field is cleared in finally so the task never keeps the
			// dialog.
			if (this.progressDialog != null && this.progressDialog.isShowing()) {
				this.progressDialog.dismiss();
			}

		} catch (IllegalArgumentException e) {
		} catch (Exception e) {
		} finally {
			this.progressDialog = null;
		}

		// A null list leaves the numbers already on screen in place.
		if(response.accessNumbers != null){
			activity.accessNumbers = response.accessNumbers;
			activity.adapter.notifyDataSetChanged();
		}
	
	}

	protected void onPreExecute() {
		super.onPreExecute();
		this.progressDialog = new LoadingDialog(activity);
		this.progressDialog.show();
	}
	
	private static ApiResponse requestAccessNumbers (ApiRequest... params){
		// Only the first request is sent, so execute must be given at least one; on a
		// JSONException the fresh ApiResponse built here is returned.
		ApiRequest request = params[0];
		ApiResponse response = new ApiResponse();
		try {
			response = new ConferenceApiClient().send(12, request);
		} catch (JSONException e) {
		}
		
		return response;
	}
	
	
}
