/*
 * Shows the conference call history in the shared settings layout, retitled and with its margins
 * cleared. The list is fetched again by CallHistoryTask each time the screen resumes. The user id
 * is restored from the default preferences when the static AppPrefs field is empty. The static
 * getContactName helper maps a phone number to a contact display name.
 */
package com.prinonix.conference;

import android.app.ListActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;

import unnamed.ApiRequest;
import unnamed.AppPrefs;
import unnamed.PermissionUtils;

public class CallHistoryActivity extends ListActivity{
	
	public static String TAG = "SB CallHistoryActivity";

	SharedPreferences preferences;
	private SwipeRefreshLayout swipeRefresh;
    SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
    SimpleDateFormat longDateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a");
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.settings);
    	
    	swipeRefresh =  (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        // Pull-to-refresh stays off; the list is reloaded in onResume instead.
        swipeRefresh.setEnabled(false);
        
    	// Restores the id from "user_id" so it is set even when the static field has been cleared.
    	if(TextUtils.isEmpty(AppPrefs.userId)){
    	preferences = PreferenceManager.getDefaultSharedPreferences(CallHistoryActivity.this);
    	AppPrefs.userId = preferences.getString("user_id", "");
    	}

    	LinearLayout back = (LinearLayout) findViewById(R.id.linearsettingsback);
    	back.setOnClickListener(new CallHistoryCloseClickListener(CallHistoryActivity.this));
    	
    	TextView textView = (TextView) findViewById(R.id.textViewaccess);
		textView.setText("Conference Call History");
		
    	LinearLayout linearSettings = (LinearLayout) findViewById(R.id.linearsettings);
    	LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearSettings.getLayoutParams();
    	
    	// Zero margins on every side, overriding whatever the settings layout defines.
    	params.setMargins(0, 0, 0, 0);
    	linearSettings.setLayoutParams(params);
    }

	@Override
	protected void onResume() {
		super.onResume();
		
		ApiRequest request = new ApiRequest();
    	// Runs on every resume, so returning to this screen reloads the history.
    	new CallHistoryTask(CallHistoryActivity.this).execute(request);
	}
	
    /**
     * Returns the number itself when READ_CONTACTS is not granted or no contact matches, null when
     * the query yields no cursor, and otherwise the display name of the first matching contact.
     */
    public static String getContactName(final Context context, final String phoneNumber)
    {
    	
    	String contactName = phoneNumber;
    	
    	if(PermissionUtils.hasPermission("android.permission.READ_CONTACTS", context)){
    		
        // Uri.encode escapes characters such as '+' or '#' so the number forms a single valid path
        // segment.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));

        String[] projection = new String[] {ContactsContract.PhoneLookup.DISPLAY_NAME};

        Cursor cursor= context.getContentResolver().query(uri, projection, null, null, null);

        if (cursor == null) {
            return null;
        }

        if(cursor.moveToFirst()) {
            contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
        }

        // The cursor is closed after reading so it does not hold the database open.
        if(cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
    	return contactName;
   	}
	
}
