/*
 * Adds a conference service to the account with operation code 6 and handles the reply on the UI
 * thread. When the server says the service is already present, it hands over to AccessPinSaveTask
 * to fetch the existing number and PINs, leaving the activity's shared loading dialog open for
 * that task to close. Otherwise it finishes the same way AccessPinSaveTask does: close the dialog,
 * then show the error or open the access number screen and store the number and PINs.
 */
package com.prinonix.conference;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import org.json.JSONException;

import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.ConferenceApiClient;

public final class ConferenceServiceTask extends
		AsyncTask<ApiRequest, Void, ApiResponse> {
	final MainConferenceActivity activity;

	public ConferenceServiceTask(MainConferenceActivity mainConferenceActivity) {
		this.activity = mainConferenceActivity;
	}

	protected final ApiResponse doInBackground(ApiRequest... params) {
		return addConferenceService(params);
	}

	protected final void onPostExecute(ApiResponse result) {
		super.onPostExecute(result);
		// The comparison ignores case but must match the whole message.
		if (result.errorDescription
				.equalsIgnoreCase("Conference service already present")) {

			ApiRequest savereq = new ApiRequest();

			// The request is sent with no fields filled in.
			new AccessPinSaveTask(this.activity).execute(savereq);

		} else {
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
			// Any other non-empty description is treated as failure, and nothing is stored.
			if (!result.errorDescription.equals("")) {
				activity.showToast(result.errorDescription, false);
				return;
			}

			Intent intent = new Intent(activity, AccessNumberActivity.class);
			activity.startActivityForResult(intent, 12);

			SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putString("number", result.number);
			editor.putString("pin", result.pin);
			editor.putString("admin_pin", result.adminPin);
			editor.putString("listen_only_pin", result.listenOnlyPin);
			editor.commit();
		}

	}

	private static ApiResponse addConferenceService(ApiRequest... params) {
		ApiRequest metadata = params[0];
		ApiResponse metainfo = new ApiResponse();
		ConferenceApiClient client = new ConferenceApiClient();
		try {
			metainfo = client.send(6, metadata);
		} catch (JSONException e) {
		}
		return metainfo;
	}

}
