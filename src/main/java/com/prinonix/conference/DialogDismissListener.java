/*
 * Click handler for the close control of the forgot-password dialog built by LoginTask; it
 * dismisses the dialog only while it is still showing.
 */
package com.prinonix.conference;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
	final LoginTask loginTask;
	final Dialog dialog;

	DialogDismissListener(LoginTask loginTask, Dialog dialog) {
		this.loginTask = loginTask;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}

	}
}
