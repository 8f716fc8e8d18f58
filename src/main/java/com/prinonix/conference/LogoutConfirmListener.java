/*
 * Signs the user out when the logout confirmation is accepted. It returns to
 * MainConferenceActivity with the activities above it cleared, broadcasts the logout action,
 * blanks the stored account preferences and reports the sign-out to the server with an empty
 * device token. It then deletes the cached schedule file, resets the shared session fields in
 * AppPrefs and cancels all notifications.
 */
package com.prinonix.conference;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.File;

import unnamed.ApiRequest;
import unnamed.AppPrefs;

final class LogoutConfirmListener
implements DialogInterface.OnClickListener
{
	final SettingsActivity activity;

	LogoutConfirmListener(SettingsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		Intent mainIntent = new Intent(this.activity, MainConferenceActivity.class);
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.activity.startActivity(mainIntent);
		Intent logoutIntent = new Intent();
		logoutIntent.setAction("com.prinonix.conference.ACTION_LOGOUT");
		this.activity.sendBroadcast(logoutIntent);
		// Keys are overwritten with "" or false rather than removed, so later reads get those
		// values instead of their defaults.
		SharedPreferences.Editor editor = this.activity.preferences.edit();
		editor.putString("useremail", "");
		editor.putString("usermobilenumber", "");
		editor.putString("usercountrycode", "");
		editor.putString("useraccessnumber", "");
		editor.putString("userareacode", "");
		editor.putString(AppPrefs.registrationKey, "");
		editor.putString("membership_type", "");
		editor.putBoolean("usercreated", false);
		editor.putBoolean("userauthenticated", false);
		editor.putBoolean("isschedulestarted", false);
		editor.commit();
		ApiRequest request = new ApiRequest();
		request.deviceToken = "";
		request.action = "userchange";
		// The activity is already finishing when the task starts, so
		// SettingsUpdateTask.onPreExecute skips its loading dialog.
		this.activity.finish();
		new SettingsUpdateTask(this.activity).execute(new ApiRequest[] { request });
		// Remove the cached schedule and reset in-memory session state
		File scheduleFile = new File(this.activity.getCacheDir() + File.separator + "schedule.txt");
		try
		{
			// A missing file only makes delete return false; the catch covers any exception it
			// throws.
			scheduleFile.delete();
		}
		catch (Exception e)
		{
		}
		// These static fields are shared across the app, so resetting them starts a later session
		// with no access number and paging back at page 1.
		AppPrefs.accessNumber = "";
		AppPrefs.areaCode = "";
		AppPrefs.totalPages = 0;
		AppPrefs.currentPage = 1;
		AppPrefs.loadingMore = false;
		((NotificationManager)this.activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}
}
