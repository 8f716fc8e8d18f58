/*
 * Registers a new user with operation code 9 behind the activity's shared loading dialog and picks
 * the next step from the reply. A missing reply (result code -1) closes the dialog with a toast.
 * An already-taken email chains to LoginTask, and any other error closes the dialog and stops. An
 * ACTIVATED status stores the account and chains to ConferenceServiceTask. Apart from the stop and
 * no-reply paths, the entered profile is then saved to preferences.
 */
package com.prinonix.conference;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import org.json.JSONException;

import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.AppPrefs;
import unnamed.ConferenceApiClient;

public final class SignUpTask extends AsyncTask<ApiRequest, Void, ApiResponse> {
	final MainConferenceActivity activity;
	/**
	 * Set in the background step and read in onPostExecute, which AsyncTask runs afterwards, so it
	 * holds the submitted form.
	 */
	ApiRequest request;

	protected SignUpTask(MainConferenceActivity activity) {
		this.activity = activity;
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		this.activity.loadingDialog = new LoadingDialog(this.activity);
		this.activity.loadingDialog.show();
	}

	protected final ApiResponse doInBackground(ApiRequest... params) {
		return registerUser(params);
	}

	protected final void onPostExecute(ApiResponse result) {
		super.onPostExecute(result);
		if (result.resultCode.equals("-1")) {
			activity.showToast("No response from server.", false);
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
		} else {
			if (!TextUtils.isEmpty(result.errorDescription)) {
				if (result.errorDescription.contains("Email has already been taken")) {
					ApiRequest loginreq = new ApiRequest();
					loginreq.email = this.request.email;
					loginreq.password = this.request.password;
					// The dialog stays open here; LoginTask or the task it chains closes it.
					new LoginTask(this).execute(loginreq);
				} else if (!result.errorDescription.equalsIgnoreCase("")) {
					activity.loadingDialog.dismiss();
					activity.showToast(result.errorDescription, false);
					return;
				}
			} else if (result.status.equals("ACTIVATED")) {
				activity.showToast("User created", true);
				AppPrefs.userId = result.id;
				SharedPreferences.Editor editor = activity.prefs.edit();
				editor.putBoolean("usercreated", true);
				editor.putBoolean("userauthenticated", true);
				editor.putString("user_id", result.id);
				// Uses the same mapping as LoginTask: FREE 1, PAID 2, BUSINESS 3, and any other
				// value leaves membership_type unchanged.
				if (result.membershipType.equals("FREE")) {
					editor.putInt("membership_type", 1);
				} else if (result.membershipType.equals("PAID")) {
					editor.putInt("membership_type", 2);
				} else if (result.membershipType.equals("BUSINESS")) {
					editor.putInt("membership_type", 3);
				}
				editor.commit();
				ApiRequest confreq = new ApiRequest();
				confreq.planId = AppPrefs.userToken;
				confreq.areaCode = AppPrefs.areaCode;
				confreq.countryCode = AppPrefs.countryCode;

				new ConferenceServiceTask(this.activity).execute(confreq);
			} else {
				// Any other status just closes the dialog, but the profile below is still saved.
				activity.loadingDialog.dismiss();
			}
			SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putString("userfirstname", this.request.firstName);
			editor.putString("userlastname", this.request.lastName);
			editor.putString("useremail", this.request.email);
			// Any stored password is removed rather than kept with the profile.
			editor.remove("userpassword");
			editor.putString("usermobilenumber", this.request.mobilePhone);
			editor.putString("usercountrycode", AppPrefs.countryCode);
			editor.commit();
		}
	}

	private ApiResponse registerUser(ApiRequest... params) {
		request = params[0];
		ApiResponse metainfo = new ApiResponse();
		ConferenceApiClient client = new ConferenceApiClient();
		try {
			metainfo = client.send(9, request);
		} catch (JSONException e) {
		}
		return metainfo;
	}

}
