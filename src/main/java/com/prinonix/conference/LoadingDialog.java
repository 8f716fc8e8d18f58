package com.prinonix.conference;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's "Loading..." progress dialog, which the user may cancel.
 */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context) {
		super(context);
		setMessage("Loading...");
		setCancelable(true);
	}
}
