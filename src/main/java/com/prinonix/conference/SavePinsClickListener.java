/*
 * Checks the pins typed on the options screen, stores them in preferences and sends them, with
 * every option toggle, through SaveSettingsTask. The conference pin must be exactly 4 characters
 * long. The admin and listen-only pins are read and checked only when membership_type is not 1,
 * and may then be empty or 4 characters.
 */
package com.prinonix.conference;

import android.content.SharedPreferences;
import android.view.View;

import unnamed.ApiRequest;

final class SavePinsClickListener
implements View.OnClickListener
{
	final SettingsoptionsActivity activity;

	SavePinsClickListener(SettingsoptionsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		ApiRequest request = new ApiRequest();
		request.servicePin = this.activity.pinEdit.getText().toString();
		if (request.servicePin.length() != 4)
			this.activity.showToast("Conference pin must be 4 digit long", false);
		else
		{
			// A missing membership_type key reads as 1, so only the conference pin is taken from
			// the screen.
			if (this.activity.preferences.getInt("membership_type", 1) != 1)
			{
				request.adminPin = this.activity.adminPinEdit.getText().toString();
				// "12" fails, "" passes as no admin pin, and "1234" passes; only the length is
				// checked, not whether the characters are digits.
				if ((request.adminPin.length() != 4) && (request.adminPin.length() != 0))
				{
					this.activity.showToast("Admin pin must be 4 digit long", false);
					return;
				}
				request.listenOnlyPin = this.activity.listenOnlyPinEdit.getText().toString();
				if ((request.listenOnlyPin.length() != 4) && (request.listenOnlyPin.length() != 0))
				{
					this.activity.showToast("Listen only pin must be 4 digit long", false);
					return;
				}
			}
			// Preferences are committed before the request is sent, so they hold the new pins
			// whatever the server answers.
			SharedPreferences.Editor editor = this.activity.preferences.edit();
			editor.putString("admin_pin", request.adminPin);
			editor.putString("listen_only_pin", request.listenOnlyPin);
			editor.putString("pin", request.servicePin);
			editor.commit();
			// Each toggle is sent as "1" when checked and "0" otherwise.
			request.waitForAdmin = this.activity.waitForAdminToggle.isChecked() ? "1" : "0";
			request.announceUserCount = this.activity.announceCountToggle.isChecked() ? "1" : "0";
			request.recordConferences = this.activity.recordConferenceToggle.isChecked() ? "1" : "0";
			request.announceUserName = this.activity.announceNameToggle.isChecked() ? "1" : "0";
			request.muteInitially = this.activity.unmuteRequestToggle.isChecked() ? "1" : "0";
			request.enableMoh = this.activity.musicOnHoldToggle.isChecked() ? "1" : "0";
			request.enablePlc = this.activity.pinLessToggle.isChecked() ? "1" : "0";
			request.enableQuietMode = this.activity.quietModeToggle.isChecked() ? "1" : "0";
			request.unmuteSelf = this.activity.selfUnmuteToggle.isChecked() ? "1" : "0";
			new SaveSettingsTask(this.activity).execute(new ApiRequest[] { request });
		}
	}
}
