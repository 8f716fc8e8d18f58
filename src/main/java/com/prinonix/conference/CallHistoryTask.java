/*
 * Loads the call history in the background and installs a new CallHistoryAdapter on the activity.
 * A LoadingDialog is shown in onPreExecute. doInBackground sends the first ApiRequest with code
 * 19. onPostExecute dismisses the dialog and then hands the returned records to a fresh adapter
 * set as the activity's list adapter.
 */
package com.prinonix.conference;

import android.os.AsyncTask;

import org.json.JSONException;

import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.ConferenceApiClient;

final class CallHistoryTask extends AsyncTask<ApiRequest, Integer, ApiResponse>{
	final CallHistoryActivity activity;
	LoadingDialog progressDialog;
	
	
	CallHistoryTask(CallHistoryActivity activity) {
		super();
		this.activity = activity;
	}

	

	protected ApiResponse doInBackground(ApiRequest... params) {
		return requestCallHistory(params);
	}

	protected void onPostExecute(ApiResponse response) {
		super.onPostExecute(response);
		try {
			// Dismiss errors are swallowed and the field is cleared in finally, so a dialog whose
			// window is gone does not stop the list update below.
			if (this.progressDialog != null && this.progressDialog.isShowing()) {
				this.progressDialog.dismiss();
			}

		} catch (IllegalArgumentException e) {
		} catch (Exception e) {
		} finally {
			this.progressDialog = null;
		}

		// A null record list keeps whatever adapter the list already has. The activity is passed
		// both as owner and as Context.
		if(response.callRecords != null){
			
			activity.setListAdapter(new CallHistoryAdapter(activity,activity,response.callRecords));
		}
	
	}

	protected void onPreExecute() {
		super.onPreExecute();
		this.progressDialog = new LoadingDialog(activity);
		this.progressDialog.show();
	}
	
	private static ApiResponse requestCallHistory (ApiRequest... params){
		// At least one request must be passed to execute. On a JSONException the empty ApiResponse
		// created here is returned.
		ApiRequest request = params[0];
		ApiResponse response = new ApiResponse();
		try {
			response = new ConferenceApiClient().send(19, request);
		} catch (JSONException e) {
		}
		
		return response;
	}
}
