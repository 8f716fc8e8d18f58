/*
 * WebView callbacks for the recording playback screen. When a page finishes loading they close the
 * activity's loading dialog; when loading fails they log the description, show a short toast and
 * open a cancelable dialog whose OK button dismisses it.
 */
package com.prinonix.conference;

import android.app.AlertDialog;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class RecordedCallFileWebViewClient extends WebViewClient {

	final RecordedCallFilePlay activity;
	
	RecordedCallFileWebViewClient(
			RecordedCallFilePlay recordedCallFilePlay) 
	{
		activity=recordedCallFilePlay;
	}
	
	@Override
	public final void onPageFinished(WebView view, final String url) 
	{
		// The isShowing check keeps a repeated page-finished callback from dismissing a dialog
		// that is already closed.
		if (this.activity.loadingDialog.isShowing()) 
		{
			this.activity.loadingDialog.dismiss();
		}
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {

		Log.e("SB RecordedCallFilePlay", "Error: " + description);
		Toast.makeText(this.activity, "Oh no! " + description, Toast.LENGTH_SHORT).show();

		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		builder.setMessage("Look at this dialog!")
				.setCancelable(true)
				.setPositiveButton("OK",
						new DismissDialogListener(this));
		builder.create().show();
	}

	
}
