/*
 * Builds an ACTION_SEND intent to the support address from string resources, with the app name in
 * the subject. It puts the e-mail of the sign-up request held by the LoginTask's signUpTask into
 * the body and sends the intent through a chooser.
 */
package com.prinonix.conference;

import android.content.Intent;
import android.view.View;

/**
 * Asks support by e-mail to reset the password of the address that failed to sign in.
 */
final class ForgotPasswordClickListener implements View.OnClickListener {
	final LoginTask loginTask;

	ForgotPasswordClickListener(LoginTask loginTask) {
		this.loginTask = loginTask;
	}

	public final void onClick(View v) {
		MainConferenceActivity activity = this.loginTask.signUpTask.activity;
		Intent intent = new Intent(Intent.ACTION_SEND);
		// This MIME type keeps the chooser to apps that take e-mail.
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { activity.getString(R.string.support_email) });
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + ": forgot password");
		intent.putExtra(Intent.EXTRA_TEXT, "Please reset the password of " + this.loginTask.signUpTask.request.email);
		activity.startActivity(Intent.createChooser(intent, "Reset Password"));
	}
}
