/*
 * Checks the two password fields of the settings dialog and, when they match, submits a password
 * change through SettingsUpdateTask. The checks run in order (new password empty, confirmation
 * empty, shorter than 6 characters, mismatch), and the first one that fails shows a toast.
 */
package com.prinonix.conference;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import unnamed.ApiRequest;
import unnamed.AppPrefs;

final class ChangePasswordClickListener
implements View.OnClickListener
{
	final SettingsActivity activity;

	ChangePasswordClickListener(SettingsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		EditText newPasswordEdit = (EditText)this.activity.changePassDialog.findViewById(R.id.editText1);
		EditText confirmPasswordEdit = (EditText)this.activity.changePassDialog.findViewById(R.id.editText2);
		String newPassword = newPasswordEdit.getText().toString();
		String confirmPassword = confirmPasswordEdit.getText().toString();
		if (newPassword.equals(""))
			this.activity.showToast(this.activity.getResourceString(R.string.enternewpass), false);
		else if (confirmPassword.equals(""))
			this.activity.showToast(this.activity.getResourceString(R.string.enterconfirmpass), false);
		else if (newPassword.length() < 6)
			this.activity.showToast("Password should be minimum 6 characters long", false);
		else
		{
			// On a match, the stored "userpassword" preference is removed before the request is
			// built, and the request is sent only when the device is online.
			if (newPassword.equals(confirmPassword))
			{
				SharedPreferences.Editor editor = this.activity.preferences.edit();
				editor.remove("userpassword");
				editor.commit();
				ApiRequest request = new ApiRequest();
				request.password = confirmPassword;
				request.action = "passwordchange";
				if (AppPrefs.isOnline(this.activity.getApplicationContext()))
					new SettingsUpdateTask(this.activity).execute(new ApiRequest[] { request });
				else
					AppPrefs.showToast(this.activity.getString(R.string.internet_not_available), false, this.activity.getApplicationContext());
			}
			else
				this.activity.showToast(this.activity.getResourceString(R.string.passdonotmatch), false);
			// Runs after both the match and the mismatch branch, so a mismatch also closes the
			// dialog; only the three earlier checks leave it open for correction.
			this.activity.changePassDialog.dismiss();
		}
	}
}
