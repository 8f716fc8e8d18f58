/*
 * Reads the bundled Countries.csv off the main thread into the activity's savedCountries list, one
 * String array per line split on commas. It then saves the whole list to preferences as a hex
 * string under "country" and posts CountryLoadDoneRunnable to fill the list view.
 */
package com.prinonix.conference;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import unnamed.HexSerializer;

final class CountryLoadTask extends AsyncTask {
    final CountrylistActivity activity;

    private CountryLoadTask(CountrylistActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    CountryLoadTask(CountrylistActivity activity, byte ignored) {
        this(activity);
    }

    protected final Object doInBackground(Object objs[]) {
        return loadCountries();
    }

    private ArrayList loadCountries() {
        String line;
        InputStream is;
        is = null;
        // The list is replaced before reading, so rows from an earlier load never carry over.
        activity.savedCountries = new ArrayList();
        try {
            is = activity.getAssets().open("Countries.csv");
            BufferedReader bf = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            do {
                line = bf.readLine();
                if (line == null)
                    break;
                String values[] = line.split(",");
                activity.savedCountries.add(values);
            } while (true);
            android.content.SharedPreferences.Editor edit = activity.preferences.edit();
            String serialized = HexSerializer.toHexString(activity.savedCountries);
            edit.putString("country", serialized);
            // commit writes synchronously, so the preference is stored before the UI update is
            // posted.
            edit.commit();
            activity.runOnUiThread(new CountryLoadDoneRunnable(this));
        } catch (Exception e){
            // reading failed; nothing is saved and the stream is closed below
        } finally {
            // The asset stream is closed on success and on failure, and errors from close are
            // dropped.
            if(is != null)
                try {
                    is.close();
                } catch (IOException e) {
                }
        }
        // The result is always null; the UI update goes through runOnUiThread, not onPostExecute.
        return null;
    }
}
