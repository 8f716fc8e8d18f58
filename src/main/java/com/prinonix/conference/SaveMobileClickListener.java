/*
 * Saves a new phone number from the settings dialog. An empty number keeps the dialog open with a
 * toast. Otherwise the dialog closes and, when online, the number and country code are stored in
 * preferences, the settings list is rebuilt to show the new number, and a mobile-change request
 * goes to the server through SettingsUpdateTask. When offline, nothing is stored and only a
 * no-connection toast appears.
 */
package com.prinonix.conference;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import unnamed.ApiRequest;
import unnamed.AppPrefs;

final class SaveMobileClickListener
implements View.OnClickListener
{
	final EditText countryCodeText;
	final EditText mobileText;
	final SettingsActivity activity;

	SaveMobileClickListener(SettingsActivity activity, EditText countryCodeText, EditText mobileText)
	{
		this.activity = activity;
		this.countryCodeText = countryCodeText;
		this.mobileText = mobileText;
	}

	@Override
	public final void onClick(View view)
	{
		String countryCode = this.countryCodeText.getText().toString();
		String mobileNumber = this.mobileText.getText().toString();
		if (mobileNumber.equals(""))
		{
			this.activity.showToast("Enter phone number", false);
			return;
		}
		// Dismissed before the connectivity check, so the dialog closes in both the online and the
		// offline case.
		this.activity.changePassDialog.dismiss();
		if (AppPrefs.isOnline(this.activity))
		{
			SharedPreferences.Editor editor = this.activity.preferences.edit();
			editor.putString("usermobilenumber", mobileNumber);
			editor.putString("usercountrycode", countryCode);
			editor.commit();
			// Seven rows are rebuilt, and row 0 joins the email, phone and access number. With
			// accessNumber "1234" and areaCode "22" it ends "Access Number : 1234(22)"; with an
			// empty accessNumber, nothing follows the label.
			String[] settingsItems = new String[7];
			if (AppPrefs.accessNumber.equals(""))
				settingsItems[0] = (this.activity.preferences.getString("useremail", "") + "\n\nPhone Number : " + mobileNumber + "\n\nAccess Number : ");
			else
				settingsItems[0] = (this.activity.preferences.getString("useremail", "") + "\n\nPhone Number : " + mobileNumber + "\n\nAccess Number : " + AppPrefs.accessNumber + "(" + AppPrefs.areaCode + ")");
			settingsItems[1] = this.activity.getResourceString(R.string.change_pass);
			settingsItems[2] = this.activity.getResourceString(R.string.change_mob);
			settingsItems[3] = this.activity.getResourceString(R.string.change_user);
			settingsItems[4] = this.activity.getResourceString(R.string.prinonix_options);
			settingsItems[5] = this.activity.getResourceString(R.string.change_accessno);
			settingsItems[6] = this.activity.getResourceString(R.string.about);
			ArrayAdapter settingsAdapter = new ArrayAdapter(this.activity, R.layout.textviewsettings, R.id.textviewforsettings, settingsItems);
			this.activity.getListView().setAdapter(settingsAdapter);
			ApiRequest request = new ApiRequest();
			// The country sent is AppPrefs.countryCode, not the countryCodeText value stored in
			// preferences above.
			request.country = AppPrefs.countryCode;
			request.mobilePhone = mobileNumber;
			request.action = "mobilechange";
			// The device token is read from the splash activity's preferences file and is set on
			// the request only when it is non-empty.
			String registrationId = this.activity.getSharedPreferences(ConferenceSplashActivity.class.getSimpleName(), 0).getString("registration_id", "");
			if ((registrationId != null) && (!registrationId.equals("")))
			request.deviceToken = registrationId;
			new SettingsUpdateTask(this.activity).execute(new ApiRequest[] { request });
			return;
		}
		AppPrefs.showToast(this.activity.getString(R.string.internet_not_available), false, this.activity.getApplicationContext());
	}
}
