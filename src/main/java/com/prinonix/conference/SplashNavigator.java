package com.prinonix.conference;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * Picks the screen that follows the splash and starts GCM registration when no ID is saved. run
 * sets the activity's context and GCM client and reads the saved registration ID. If that ID is
 * null or empty, it calls registerInBackground. Then it opens ScheduleConfActivity with the saved
 * mobile number when three preference flags are all true, and MainConferenceActivity otherwise.
 * Either way the splash activity is finished.
 */
final class SplashNavigator implements Runnable {
	final ConferenceSplashActivity activity;

	SplashNavigator(ConferenceSplashActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		Intent intent;
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
		this.activity.context = this.activity.getApplicationContext();
		this.activity.gcm = GoogleCloudMessaging.getInstance(this.activity);
		this.activity.userId = this.activity.getRegistrationId(this.activity.context);
		if (this.activity.userId == null || this.activity.userId.equals("")) {
			this.activity.registerInBackground();
		}
		boolean isScheduledSometime = preferences.getBoolean("isschedulestarted", false);
		boolean userCreated = preferences.getBoolean("usercreated", false);
		// "userauthenticated" defaults to true, so a missing value does not block the schedule
		// screen. The other two flags default to false.
		boolean userAuthenticated = preferences.getBoolean("userauthenticated", true);
		if (userCreated && userAuthenticated && isScheduledSometime) {
			intent = new Intent(this.activity, ScheduleConfActivity.class);
			intent.putExtra("mobile", preferences.getString("usermobilenumber", ""));
			this.activity.startActivity(intent);
			this.activity.finish();
		} else {
			intent = new Intent(this.activity, MainConferenceActivity.class);
			this.activity.startActivity(intent);
			this.activity.finish();
		}
	}
}
