package com.prinonix.conference;

import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Registers the device with Google Cloud Messaging in the background. The ID is stored in
 * activity.userId, reported through sendUserChange, then saved with storeRegistrationId. The
 * returned string is a status message. An IOException skips the remaining steps and returns "Error
 * :" plus the exception message.
 */
final class GcmRegisterTask extends AsyncTask<Void, Void, String>{
	final ConferenceSplashActivity activity;	
	GcmRegisterTask(ConferenceSplashActivity activity) {
		super();
		this.activity = activity;
	}
	
	
	protected String doInBackground(Void... params) {
		return registerDevice();
	}

	private String registerDevice() {
		String msg = "";
		try {
			// A client is created only when none exists yet; SplashNavigator sets one before
			// starting registration.
			if (this.activity.gcm == null) {
				this.activity.gcm = GoogleCloudMessaging.getInstance(this.activity.context);
			}
			this.activity.userId = this.activity.gcm.register(this.activity.senderId);
			msg = "Device registered, registration ID=" + this.activity.userId;

			this.activity.sendUserChange();

			// Persist the registration ID
			this.activity.storeRegistrationId(this.activity.context,
					this.activity.userId);
		} catch (IOException ex) {
			msg = "Error :" + ex.getMessage();
		}
		return msg;
	}

}
