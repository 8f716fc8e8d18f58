/*
 * Fetches the user's conference access number and PINs in the background with operation code 14.
 * On the UI thread it then closes the loading dialog that the activity shares with the sign-up and
 * login tasks. An error description is shown as a toast. Otherwise the access number screen opens
 * for a result and the four values are stored in the activity's preferences.
 */
package com.prinonix.conference;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import org.json.JSONException;

import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.ConferenceApiClient;

public final class AccessPinSaveTask extends
		AsyncTask<ApiRequest, Void, ApiResponse> {
	final MainConferenceActivity activity;

	public AccessPinSaveTask(MainConferenceActivity mainConferenceActivity) {
		this.activity = mainConferenceActivity;
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}

	protected final ApiResponse doInBackground(ApiRequest... params) {
		return requestAccessPins(params);
	}

	protected final void onPostExecute(ApiResponse result) {
		super.onPostExecute(result);

		try {
			if (activity.loadingDialog != null
					&& activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
		} catch (IllegalArgumentException ie) {
		} catch (Exception e) {
		} finally {
			activity.loadingDialog = null;
		}
		// Any non-empty description counts as failure and stops here, so nothing is stored.
		if (!result.errorDescription.equals("")) {
			activity.showToast(result.errorDescription, false);
			return;
		}

		Intent intent = new Intent(activity, AccessNumberActivity.class);
		activity.startActivityForResult(intent, 12);

		// commit writes synchronously, so the four values are stored before this callback returns.
		SharedPreferences.Editor editor = activity.prefs.edit();
		editor.putString("number", result.number);
		editor.putString("pin", result.pin);
		editor.putString("admin_pin", result.adminPin);
		editor.putString("listen_only_pin", result.listenOnlyPin);
		editor.commit();
	}

	private static ApiResponse requestAccessPins(ApiRequest... params) {
		ApiRequest metadata = params[0];
		ApiResponse metainfo = new ApiResponse();
		ConferenceApiClient client = new ConferenceApiClient();
		try {
			// If send throws JSONException, the response created just above is returned instead.
			metainfo = client.send(14, metadata);
		} catch (JSONException e) {
		}
		return metainfo;
	}

}
