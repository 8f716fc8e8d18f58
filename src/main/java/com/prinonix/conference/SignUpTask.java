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
	ApiRequest request;

	protected SignUpTask(MainConferenceActivity activity) {
		this.activity = activity;
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		this.activity.timezoneLoader = new LoadingDialog(this.activity);
		this.activity.timezoneLoader.show();
	}

	protected final ApiResponse doInBackground(ApiRequest... params) {
		return registerUser(params);
	}

	protected final void onPostExecute(ApiResponse result) {
		super.onPostExecute(result);
		if (result.code.equals("-1")) {
			activity.showToast("No response from server.", false);
			try {
				if (activity.timezoneLoader != null
						&& activity.timezoneLoader.isShowing()) {
					activity.timezoneLoader.dismiss();
				}
			} catch (IllegalArgumentException ie) {
			} catch (Exception e) {
			} finally {
				activity.timezoneLoader = null;
			}
		} else {
			if (!TextUtils.isEmpty(result.error)) {
				if (result.error.contains("Email has already been taken")) {
					ApiRequest loginreq = new ApiRequest();
					loginreq.email = this.request.email;
					loginreq.password = this.request.password;
					new LoginTask(this).execute(loginreq);
				} else if (!result.error.equalsIgnoreCase("")) {
					activity.showToast(result.error, false);
					return;
				}
			} else if (result.accountStatus.equals("ACTIVATED")) {
				activity.showToast("User created", true);
				AppPrefs.userId = result.userId;
				SharedPreferences.Editor editor = activity.prefs.edit();
				editor.putBoolean("usercreated", true);
				editor.putString("user_id", result.userId);
				if (result.membership.equals("FREE")) {
					editor.putInt("membership_type", 1);
				} else if (result.membership.equals("PAID")) {
					editor.putInt("membership_type", 2);
				} else if (result.membership.equals("BUSINESS")) {
					editor.putInt("membership_type", 3);
				}
				editor.commit();
				ApiRequest confreq = new ApiRequest();
				confreq.token = AppPrefs.userToken;
				confreq.accessCode = AppPrefs.accessCode;
				confreq.deviceId = AppPrefs.deviceId;

				new ConferenceServiceTask(this.activity).execute(confreq);
			}
			SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putString("userfirstname", this.request.firstName);
			editor.putString("userlastname", this.request.lastName);
			editor.putString("useremail", this.request.email);
			editor.putString("userpassword", this.request.password);
			editor.putString("usermobilenumber", this.request.mobile);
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
