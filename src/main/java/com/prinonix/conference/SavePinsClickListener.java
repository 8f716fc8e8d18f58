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
		request.pin = this.activity.pinEdit.getText().toString();
		if (request.pin.length() != 4)
			this.activity.showToast("Conference pin must be 4 digit long", false);
		else
		{
			if (this.activity.preferences.getInt("membership_type", 1) != 1)
			{
				request.adminPin = this.activity.adminPinEdit.getText().toString();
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
			SharedPreferences.Editor editor = this.activity.preferences.edit();
			editor.putString("admin_pin", request.adminPin);
			editor.putString("listen_only_pin", request.listenOnlyPin);
			editor.putString("pin", request.pin);
			editor.commit();
			request.waitForAdmin = this.activity.waitForAdminToggle.isChecked() ? "1" : "0";
			request.announceCount = this.activity.announceCountToggle.isChecked() ? "1" : "0";
			request.recordConference = this.activity.recordConferenceToggle.isChecked() ? "1" : "0";
			request.announceName = this.activity.announceNameToggle.isChecked() ? "1" : "0";
			request.unmuteRequest = this.activity.unmuteRequestToggle.isChecked() ? "1" : "0";
			request.musicOnHold = this.activity.musicOnHoldToggle.isChecked() ? "1" : "0";
			request.pinLess = this.activity.pinLessToggle.isChecked() ? "1" : "0";
			request.quietMode = this.activity.quietModeToggle.isChecked() ? "1" : "0";
			request.selfUnmute = this.activity.selfUnmuteToggle.isChecked() ? "1" : "0";
			new SaveSettingsTask(this.activity).execute(new ApiRequest[] { request });
		}
	}
}
