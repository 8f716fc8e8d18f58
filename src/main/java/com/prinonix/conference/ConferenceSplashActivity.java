package com.prinonix.conference;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.json.JSONException;

import unnamed.ConferenceApiClient;
import unnamed.ApiRequest;
import unnamed.AppPrefs;

public class ConferenceSplashActivity extends Activity{

	String userId;
	GoogleCloudMessaging gcm;
	Context context;
	String senderId = "YOUR_GCM_SENDER_ID";
	
	/**
	 * Starts the GCM registration task.
	 */
	void registerInBackground() {
		// The task takes three parameters, all null here.
		new GcmRegisterTask(this).execute(null, null, null);
	}

	/**
	 * Saves the registration ID together with the current app version.
	 */
	void storeRegistrationId(Context context, String regId) {
		// The app version is saved with the ID so that getRegistrationId can reject an ID left by
		// another version.
		final SharedPreferences prefs = getGcmPreferences();
		int appVersion = getAppVersion(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("registration_id", regId);
		editor.putInt("appVersion", appVersion);
		editor.commit();
	}

	/**
	 * Notifies the server of a user change when a user is logged in.
	 */
	void sendUserChange() {
		ApiRequest request = new ApiRequest();
		request.deviceToken = userId;
		request.action = "userchange";
		// AppPrefs.userId must not be null. The request goes out only when a user is set, and JSON
		// errors are dropped, so a failure is silent.
		try {
			if (!AppPrefs.userId.equals("")) {
				new ConferenceApiClient().send(13, request);
			}
		} catch (JSONException e) {}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splashlayout);
		
		final Handler h = new Handler();
		// The splash stays for one second before SplashNavigator runs. The Handler is created on
		// the UI thread, so it runs there.
		h.postDelayed(new SplashNavigator(ConferenceSplashActivity.this),1000);
	}

	/**
     * Gets the current registration ID for application on GCM service.
     *
     * @return registration ID, or empty string if there is no existing
     *         registration ID.
     */
    public final String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGcmPreferences();
        String registrationId = prefs.getString("registration_id", "");
        if (registrationId == null || "".equals(registrationId)) {
            return "";
        }
        // A registration ID stored by another app version is discarded.
        int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            return "";
        }
        return registrationId;
    }

    /**
     * @return Application's {@code SharedPreferences}.
     */
    final SharedPreferences getGcmPreferences() {
        // This preferences file is named after the class and is separate from the default
        // preferences.
        return getSharedPreferences(ConferenceSplashActivity.class.getSimpleName(), MODE_PRIVATE);
    }
    
    
    static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Turns the checked lookup error into an unchecked one, so callers need no try block.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }
}
