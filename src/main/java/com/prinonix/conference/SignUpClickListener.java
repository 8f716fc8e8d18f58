/*
 * Validates the sign-up form on click and, when every check passes, starts SignUpTask with the
 * entered details and the device registration id. The checks run in a fixed order and only the
 * first failure is reported, as a toast.
 */
package com.prinonix.conference;

import android.text.TextUtils;
import android.view.View;

import unnamed.ApiRequest;
import unnamed.AppPrefs;

final class SignUpClickListener implements View.OnClickListener {

	final MainConferenceActivity activity;

	SignUpClickListener(MainConferenceActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// All values are taken exactly as entered, with no trimming.
		String firstName = activity.firstNameInput.getText().toString();
		String lastName = activity.lastNameInput.getText().toString();
		String email = activity.emailInput.getText().toString();
		String password = activity.passwordInput.getText().toString();
		String phoneNumber = activity.mobileInput.getText().toString();
		String code = activity.countryCodeButton.getText().toString();

		if (TextUtils.isEmpty(firstName)) {
			activity.showToast("Please enter first name", false);
		} else if (TextUtils.isEmpty(lastName)) {
			activity.showToast("Please enter last name", false);
		} else if (email.equalsIgnoreCase("")) {
			activity.showToast("Please enter email address", false);
		} else if (!MainConferenceActivity.isValidEmail(email)) {
			activity.showToast("Please enter valid email address", false);
		} else if (password.equalsIgnoreCase("")) {
			activity.showToast("Please enter password", false);
		} else if (code.equals("")) {
			activity.showToast("Please select country code", false);
		} else if (phoneNumber.equals("")) {
			activity.showToast("Please enter phone number", false);
		} else if (phoneNumber.length() < 6 || phoneNumber.length() > 16) {
			activity.showToast("Please enter valid phone number", false);
		} else if (password.length() < 6) {
			activity.showToast("Password should be minimum 6 characters long",
					false);
		} else {
			ApiRequest registrationInfo = new ApiRequest();
			registrationInfo.firstName = firstName;
			registrationInfo.lastName = lastName;
			registrationInfo.email = email;
			registrationInfo.password = password;
			registrationInfo.mobilePhone = phoneNumber;
			// The country sent is AppPrefs.countryCode; the button text is only checked for being
			// non-empty.
			registrationInfo.country = AppPrefs.countryCode;
			registrationInfo.deviceToken = this.activity.getRegistrationId();

			new SignUpTask(this.activity).execute(new ApiRequest[] { registrationInfo });
		}
	}
}
