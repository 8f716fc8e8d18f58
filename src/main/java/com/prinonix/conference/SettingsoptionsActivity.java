/*
 * Shows the conference option toggles and PIN fields for one account. Save and close are handled
 * by SavePinsClickListener and CloseClickListener. onCreate binds the views, starts
 * LoadPinSettingsTask and hides the advanced options for membership type 1. It then attaches
 * change listeners to four toggles and fills the PIN fields from SharedPreferences. applyOptions
 * sets the toggles from a string of option letters, while disableControl and enableControl grey
 * out or restore a toggle.
 */
package com.prinonix.conference;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import unnamed.ApiRequest;

public class SettingsoptionsActivity extends Activity {
	SharedPreferences preferences;
	ToggleButton musicOnHoldToggle, announceNameToggle, announceCountToggle, quietModeToggle, unmuteRequestToggle, waitForAdminToggle, recordConferenceToggle, pinLessToggle, selfUnmuteToggle;
	EditText pinEdit, adminPinEdit, listenOnlyPinEdit;

	/**
	 * Greys out a toggle with an LTGRAY multiply filter, blocks clicks and unchecks it. Unchecking
	 * fires the toggle's OnCheckedChangeListener when its state actually changes.
	 */
	static void disableControl(ToggleButton button) {
		button.setClickable(false);
		button.setChecked(false);
		button.getBackground().setColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY);
		button.invalidate();
	}

	/**
	 * Only removes the grey filter and allows clicks again. The checked state is left alone, so a
	 * toggle turned off by disableControl stays off.
	 */
	static void enableControl(ToggleButton button) {
		button.setClickable(true);
		button.getBackground().setColorFilter(null);
		button.invalidate();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_settings_option);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		musicOnHoldToggle = (ToggleButton) findViewById(R.id.tbMusicOnHold);
		announceNameToggle = (ToggleButton) findViewById(R.id.tbAnnounceParticipantName);
		announceCountToggle = (ToggleButton) findViewById(R.id.tbAnnounceParticipantCount);
		quietModeToggle = (ToggleButton) findViewById(R.id.tbQuietMode);
		unmuteRequestToggle = (ToggleButton) findViewById(R.id.tbUnmuteRequestToAdmin);
		waitForAdminToggle = (ToggleButton) findViewById(R.id.tbWaitForAdmin);
		recordConferenceToggle = (ToggleButton) findViewById(R.id.tbRecordConference);
		pinLessToggle = (ToggleButton) findViewById(R.id.tbPinLessConf);
		selfUnmuteToggle = (ToggleButton) findViewById(R.id.tbSelfUnmute);

		new LoadPinSettingsTask(this).execute(new ApiRequest[] { new ApiRequest() });

		ImageView saveImage = (ImageView) findViewById(R.id.imageView2);
		ImageView closeImage = (ImageView) findViewById(R.id.imageView1);
		TextView numberText = (TextView) findViewById(R.id.textView3);

		pinEdit = (EditText) findViewById(R.id.editText1);
		adminPinEdit = (EditText) findViewById(R.id.editText2);
		listenOnlyPinEdit = (EditText) findViewById(R.id.editText3);

		ScrollView sv = (ScrollView) findViewById(R.id.scrollView1);

		TextView tv8 = (TextView) findViewById(R.id.textView8);
		TextView tv6 = (TextView) findViewById(R.id.textView6);
		// A missing membership_type counts as 1. Type 1 removes the options scroll view, one label
		// and the admin and listen-only PIN fields. tv6 is made INVISIBLE instead, so it keeps its
		// space while the GONE views free theirs.
		if (preferences.getInt("membership_type", 1) == 1) {
			sv.setVisibility(View.GONE);
			tv8.setVisibility(View.GONE);
			tv6.setVisibility(View.INVISIBLE);
			adminPinEdit.setVisibility(View.GONE);
			listenOnlyPinEdit.setVisibility(View.GONE);
		}
		saveImage.setOnClickListener(new SavePinsClickListener(this));
		closeImage.setOnClickListener(new CloseClickListener(this));
		// Of the nine toggles, onCreate attaches change listeners to these four. Later setChecked
		// calls from applyOptions or disableControl run those listeners whenever a state flips.
		unmuteRequestToggle.setOnCheckedChangeListener(new SecondaryOptionsListener(this));
		selfUnmuteToggle.setOnCheckedChangeListener(new TertiaryOptionsListener(this));
		quietModeToggle.setOnCheckedChangeListener(new MasterOptionListener(this));
		pinLessToggle.setOnCheckedChangeListener(new ListenOptionListener(this));
		numberText.setText(preferences.getString("number", ""));
		String adminPinFromSer = preferences.getString("admin_pin", "");
		String listenOnlyPinFromSer = preferences.getString("listen_only_pin", "");
		// A stored literal "null" string is not shown, leaving the field empty. A missing key
		// gives "", which is set as is.
		if (!adminPinFromSer.equals("null")) {
			adminPinEdit.setText(adminPinFromSer);
		}
		if (!listenOnlyPinFromSer.equals("null")) {
			listenOnlyPinEdit.setText(listenOnlyPinFromSer);
		}
		// The regular PIN is filled for every membership type, since pinEdit is never hidden.
		pinEdit.setText(preferences.getString("pin", ""));
	}

	/**
	 * Same custom toast as SettingsActivity.showToast: green for success and red otherwise, at the
	 * top with a vertical offset of R.dimen.header.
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

	// Sets each option toggle from the option letters contained in the flags string.
	static void applyOptions(SettingsoptionsActivity activity, String flags) {
		// Letters are case-sensitive: m sets unmuteRequestToggle and M sets musicOnHoldToggle.
		// Example: flags "wcM" checks wait-for-admin, announce-count and music-on-hold, and clears
		// the other six.
		activity.waitForAdminToggle.setChecked(flags.contains("w"));
		activity.announceCountToggle.setChecked(flags.contains("c"));
		activity.recordConferenceToggle.setChecked(flags.contains("r"));
		activity.announceNameToggle.setChecked(flags.contains("I"));
		activity.unmuteRequestToggle.setChecked(flags.contains("m"));
		activity.musicOnHoldToggle.setChecked(flags.contains("M"));
		activity.pinLessToggle.setChecked(flags.contains("e"));
		activity.quietModeToggle.setChecked(flags.contains("q"));
		activity.selfUnmuteToggle.setChecked(flags.contains("Um"));
	}
}
