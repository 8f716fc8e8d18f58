/*
 * Each line of the TimeZones.csv asset becomes one String array. The whole list is written through
 * HexSerializer under the key timezones in a single commit, off the UI thread.
 */
package com.prinonix.conference;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import unnamed.HexSerializer;

final class TimeZoneLoadTask extends AsyncTask<Void, Void, Void> {
	final MainConferenceActivity activity;

	/**
	 * Task that reads the bundled time zone list and stores it, serialized,
	 * in the preferences
	 */
	TimeZoneLoadTask(MainConferenceActivity activity) {
		this.activity = activity;
	}

	protected final Void doInBackground(Void... params) {
		return loadTimeZones();
	}

	private Void loadTimeZones() {
		InputStream inputStream = null;
		ArrayList<Object> timeZoneList = new ArrayList<Object>();
		try {
			inputStream = activity.getAssets().open("TimeZones.csv");
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				// Tabs become commas first, so both act as separators; for example a\tb,c yields
				// [a, b, c]. split drops trailing empty fields.
				timeZoneList.add((line.replace("\t", ",").split(",")));
			}
			SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putString("timezones",
					HexSerializer.toHexString(timeZoneList));
			editor.commit();
			return null;
		} catch (Exception e) {
			return null;
		} finally {
			// The stream is closed on every path, and a failure while closing is ignored.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
	}

}
