/*
 * Positive-button handler for the error dialog built in RecordedCallFileWebViewClient; pressing OK
 * only dismisses that dialog.
 */
package com.prinonix.conference;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	
	final RecordedCallFileWebViewClient client;

	DismissDialogListener(
			RecordedCallFileWebViewClient recordedCallFileWebViewClient) 
	{
		client=recordedCallFileWebViewClient;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
};
