/*
 * Shows the account summary and a list of settings actions, each opening a dialog or another
 * screen. The list is rebuilt in onResume, so values changed elsewhere appear on return. Positions
 * 1 and 2 open custom dialogs kept in changePassDialog, position 3 asks to confirm a user change,
 * and positions 4 to 6 start other activities. onActivityResult handles two request codes: 12 for
 * the access-number screen, and 1 to copy AppPrefs.countryCode into the open dialog.
 */
package com.prinonix.conference;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.AppPrefs;

public class SettingsActivity extends ListActivity {
	/**
	 * Holds the most recent dialog from position 1 or 2; onActivityResult looks up editText1 in
	 * whichever dialog is stored here at that time.
	 */
	Dialog changePassDialog;

	private SwipeRefreshLayout swipeRefresh;
	SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings);

		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
		// Pull-to-refresh is switched off on this screen.
		swipeRefresh.setEnabled(false);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		((LinearLayout) findViewById(R.id.linearsettingsback)).setOnClickListener(new CloseSettingsListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Item 0 is the account summary: email, phone number and, when AppPrefs.accessNumber is
		// non-empty, the access number followed by AppPrefs.areaCode in brackets. With an empty
		// access number the label ends at "Access Number : ". Items 1 to 6 follow the order the
		// switch below handles.
		String[] list = {AppPrefs.accessNumber.equals("") ? preferences.getString("useremail", "") + "\n\nPhone Number : " + preferences.getString("usermobilenumber", "") + "\n\nAccess Number : " : preferences.getString("useremail", "") + "\n\nPhone Number : " + preferences.getString("usermobilenumber", "") + "\n\nAccess Number : " + AppPrefs.accessNumber + "(" + AppPrefs.areaCode + ")", getResourceString(R.string.change_pass), getResourceString(R.string.change_mob), getResourceString(R.string.change_user), getResourceString(R.string.prinonix_options), getResourceString(R.string.change_accessno), getResourceString(R.string.about)};
		ArrayAdapter adapter = new ArrayAdapter(this, R.layout.textviewsettings, R.id.textviewforsettings, list);
		getListView().setAdapter(adapter);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Position 0, the summary, has no case, so tapping it does nothing.
		switch (position) {
			case 1:
				changePassDialog = new Dialog(this);
				changePassDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				changePassDialog.setContentView(R.layout.dialogchangepass);
				Button savePassButton = (Button) changePassDialog.findViewById(R.id.button1);
				Button cancelPassButton = (Button) changePassDialog.findViewById(R.id.button2);
				changePassDialog.show();
				savePassButton.setOnClickListener(new ChangePasswordClickListener(this));
				cancelPassButton.setOnClickListener(new CancelDialogClickListener(this));
				break;

			case 2: {
				changePassDialog = new Dialog(this);
				changePassDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				changePassDialog.setContentView(R.layout.dialogchangemobile);
				Button saveButton = (Button) changePassDialog.findViewById(R.id.button1);
				Button cancelButton = (Button) changePassDialog.findViewById(R.id.button2);
				EditText countryCodeEdit = (EditText) changePassDialog.findViewById(R.id.editText1);
				EditText mobileEdit = (EditText) changePassDialog.findViewById(R.id.editText2);
				// Prefills the fields with the stored usercountrycode and usermobilenumber, or
				// empty text if they were never saved.
				countryCodeEdit.setText(preferences.getString("usercountrycode", ""));
				mobileEdit.setText(preferences.getString("usermobilenumber", ""));
				changePassDialog.show();
				countryCodeEdit.setOnClickListener(new OpenCountryListListener(this));
				saveButton.setOnClickListener(new SaveMobileClickListener(this, countryCodeEdit, mobileEdit));
				cancelButton.setOnClickListener(new DismissDialogClickListener(this));
			}
			break;

			case 3:
				new AlertDialog.Builder(this).setTitle("Change User").setMessage("Are you sure?").setPositiveButton("OK", new LogoutConfirmListener(this)).setNegativeButton("Cancel", new DismissOnClickListener(this)).create().show();
				break;

			case 4:
				// Both network screens check AppPrefs.isOnline first. When offline, case 4 shows
				// this activity's red toast and case 5 calls AppPrefs.showToast with the same
				// message.
				if (AppPrefs.isOnline(this)) {
					Intent intent = new Intent(this, SettingsoptionsActivity.class);
					startActivity(intent);
				} else {
					showToast(getResources().getString(R.string.internet_not_available), false);
				}
				break;

			case 5:
				if (AppPrefs.isOnline(getApplicationContext())) {
					// Request code 12 is matched in onActivityResult to show the access-number
					// success toast.
					startActivityForResult(new Intent(this, AccessNumberActivity.class), 12);
				} else {
					AppPrefs.showToast(getString(R.string.internet_not_available), false, getApplicationContext());
				}
				break;

			case 6:
				startActivity(new Intent(this, AboutActivity.class));
				break;
		}
	}

	public final String getResourceString(int resID) {
		return this.getResources().getString(resID);
	}

	/**
	 * Builds a custom toast from R.layout.toastview, green when isSuccess is true and red
	 * otherwise, placed at the top with a vertical offset of R.dimen.header.
	 */
	public final void showToast(String notification, boolean isSuccess) {
		View v = LayoutInflater.from(this).inflate(R.layout.toastview, null);
		final Toast mToast = new Toast(this.getApplicationContext());
		// getDimension is already in pixels for this screen's density.
		mToast.setGravity(Gravity.TOP, 0, (int) this.getResources().getDimension(R.dimen.header));
		mToast.setDuration(Toast.LENGTH_SHORT);
		if (isSuccess) {
			v.setBackgroundColor(this.getResources().getColor(R.color.green_transperent));
		} else {
			v.setBackgroundColor(this.getResources().getColor(R.color.red_transperent));
		}
		TextView textView = (TextView) v.findViewById(R.id.text);
		textView.setText(notification);
		mToast.setView(v);
		mToast.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored for every request code.
		if (resultCode == RESULT_OK) {
			if (requestCode==12){
				showToast(getResourceString(R.string.accesssuccess),true);
			} else if (requestCode == 1) {
				// The null check covers a result arriving before any dialog was opened in this
				// activity instance.
				if (changePassDialog != null) {
					EditText countryCodeEdit = (EditText) changePassDialog.findViewById(R.id.editText1);
					countryCodeEdit.setText(AppPrefs.countryCode);
				}
			}
		}
	}
}
