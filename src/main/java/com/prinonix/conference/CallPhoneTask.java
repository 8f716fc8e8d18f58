/*
 * Sends a call request with operation code 15 behind its own loading dialog, then places a phone
 * call to the stored access number. The dialog is created in onPreExecute and cleared at the start
 * of onPostExecute, before any outcome is handled, so it closes on every path.
 */
package com.prinonix.conference;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONException;

import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.AppPrefs;
import unnamed.ConferenceApiClient;
import unnamed.PermissionUtils;

final class CallPhoneTask extends AsyncTask<ApiRequest, Void, ApiResponse> {
	LoadingDialog progressDialog;
	final CreateScheduleActivity activity;

	CallPhoneTask(CreateScheduleActivity createScheduleActivity) {
		this.activity = createScheduleActivity;
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		progressDialog = new LoadingDialog(activity);
		progressDialog.show();
	}

	protected final ApiResponse doInBackground(ApiRequest... params) {
		return requestCall(params);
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

		// The CALL_PHONE permission is checked before the server status, so without it the user
		// sees only the settings hint, even when the request succeeded.
		if (PermissionUtils.hasPermission(Manifest.permission.CALL_PHONE,
				activity)) {
			if (result.status.equals("SUCCESS")) {
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				// The number is tel:+ followed by the country code, area code and access number;
				// for example 1, 212 and 5550100 give tel:+12125550100.
				callIntent
						.setData(Uri.parse("tel:+"
								+ AppPrefs.countryCode
								+ AppPrefs.areaCode
								+ AppPrefs.accessNumber));
				activity.startActivity(callIntent);
			} else {
				activity.showToast(result.status, false);
			}
		} else {
			Toast.makeText(
					activity,
					"Please allow access to Phone from Settings > Apps > TalkBridge > Permissions",
					Toast.LENGTH_LONG).show();
		}
	}

	private static ApiResponse requestCall(ApiRequest... params) {
		ApiRequest metadata = params[0];
		ApiResponse metainfo = new ApiResponse();
		ConferenceApiClient client = new ConferenceApiClient();
		try {
			metainfo = client.send(15, metadata);
		} catch (JSONException e) {
		}
		return metainfo;
	}

}
