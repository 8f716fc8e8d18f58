/*
 * Logs in an existing user after SignUpTask finds the email already taken, reusing that task's
 * activity, preferences and loading dialog. The background step sends the login with operation
 * code 11 and, on success, sends the device registration id with operation code 13. On success the
 * UI step stores the authenticated state and membership level. It then chains to AccessPinSaveTask
 * when the account already has a conference service, or to ConferenceServiceTask when it does not,
 * and that task closes the dialog. On failure it closes the dialog itself and marks the user
 * unauthenticated.
 */
package com.prinonix.conference;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import org.json.JSONException;

import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.AppPrefs;
import unnamed.ConferenceApiClient;

public final class LoginTask extends AsyncTask<ApiRequest, Void, ApiResponse> {
	final SignUpTask signUpTask;

	public LoginTask(SignUpTask signUpTask) {
		this.signUpTask = signUpTask;
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}

	protected final ApiResponse doInBackground(ApiRequest... params) {
		return loginUser(params);
	}

	protected final void onPostExecute(ApiResponse result) {
		super.onPostExecute(result);
		SharedPreferences.Editor editor = this.signUpTask.activity.prefs
				.edit();
		if (result.errorDescription.equals("")) {
			editor.putBoolean("userauthenticated", true);
			editor.putBoolean("usercreated", true);
			editor.putString("user_id", result.id);

			// FREE maps to 1, PAID to 2 and BUSINESS to 3; any other value leaves the stored
			// membership_type unchanged.
			if (result.membershipType.equals("FREE")) {
				editor.putInt("membership_type", 1);
			} else if (result.membershipType.equals("PAID")) {
				editor.putInt("membership_type", 2);
			} else if (result.membershipType.equals("BUSINESS")) {
				editor.putInt("membership_type", 3);
			}

			editor.commit();

			if (result.conferenceService == true) {
				ApiRequest accessreq = new ApiRequest();
				new AccessPinSaveTask(this.signUpTask.activity)
						.execute(accessreq);
			} else {
				// The new service request carries the user token as its plan id, along with the
				// stored area and country codes.
				ApiRequest confreq = new ApiRequest();
				confreq.planId = AppPrefs.userToken;
				confreq.areaCode = AppPrefs.areaCode;
				confreq.countryCode = AppPrefs.countryCode;
				new ConferenceServiceTask(this.signUpTask.activity)
						.execute(confreq);
			}

		} else {

			try {
				if (this.signUpTask.activity.loadingDialog != null
						&& this.signUpTask.activity.loadingDialog.isShowing()) {
					this.signUpTask.activity.loadingDialog.dismiss();
				}
			} catch (IllegalArgumentException ie) {
			} catch (Exception e) {
			} finally {
				this.signUpTask.activity.loadingDialog = null;
			}

			// Only this exact message opens the forgot-password sheet; any other error just closes
			// the loading dialog.
			if (result.errorDescription.equals("Invalid Username or Password")) {
				final Dialog dialog = new Dialog(this.signUpTask.activity);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.forgot_password);
				dialog.setCancelable(true);
				Window window = dialog.getWindow();
				WindowManager.LayoutParams wlp = window.getAttributes();
				wlp.gravity = Gravity.BOTTOM;
				// Clearing FLAG_DIM_BEHIND leaves the screen behind the bottom-anchored sheet
				// undimmed.
				wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
				window.setAttributes(wlp);

				TextView tv = (TextView) dialog.findViewById(R.id.forgot_pass);
				tv.setOnClickListener(new ForgotPasswordClickListener(this));
				TextView cross = (TextView) dialog
						.findViewById(R.id.forgot_pass_cross);
				cross.setOnClickListener(new DialogDismissListener(this,
						dialog));
				dialog.show();
			}
			editor.putBoolean("userauthenticated", false);
			editor.commit();
		}

	}

	private ApiResponse loginUser(ApiRequest... params) {
		ApiRequest loginRequest = params[0];
		ApiResponse metainfo = new ApiResponse();
		ConferenceApiClient client = new ConferenceApiClient();
		try {
			metainfo = client.send(11, loginRequest);
		} catch (JSONException e) {
		}
		// AppPrefs.userId is set here, on the background thread, before onPostExecute runs. The
		// userchange call's response is discarded, so it does not change the login result.
		if (metainfo.errorDescription.equals("")) {

			AppPrefs.userId = metainfo.id;
			ApiRequest userChangeRequest = new ApiRequest();
			userChangeRequest.deviceToken = this.signUpTask.activity
					.getRegistrationId();
			userChangeRequest.action = "userchange";
			try {
				new ConferenceApiClient().send(13, userChangeRequest);
			} catch (JSONException e) {
			}
		}
		return metainfo;
	}

}
