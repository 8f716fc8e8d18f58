/*
 * Plays a recording named by the "audiourl" extra inside a WebView page built around an HTML audio
 * element with the id myAudio. onCreate configures the WebView and shows a cancelable loading
 * dialog. onResume builds and loads the page only while that dialog is still showing; otherwise it
 * resumes playback through a JavaScript URL. onPause pauses playback the same way, and onDestroy
 * releases the WebView.
 */
package com.prinonix.conference;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class RecordedCallFilePlay extends Activity {
	private WebView webView;
	String audioUrl;
	private final String logTag = "SB RecordedCallFilePlay";
	ProgressDialog loadingDialog;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recordedcallwebview);
		webView = (WebView) findViewById(R.id.webviewRecordedCall);
		// JavaScript must be on for the javascript: URLs that call play and pause on myAudio.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// Lets the page's autoplay start without a tap; the setting only exists from API 17,
			// hence the version check.
			webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
		}
		audioUrl = getIntent().getStringExtra("audiourl");
		Log.e(logTag, "audiourl:" + audioUrl);

		loadingDialog = ProgressDialog.show(this, "", "Loading...");
		loadingDialog.setCancelable(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The dialog serves as the first-load marker: while it shows, the page is built and
		// loaded. Once it has been dismissed or cancelled, a later resume only calls play on the
		// page that is already loaded.
		if (loadingDialog.isShowing()) {
			webView.setWebViewClient(new RecordedCallFileWebViewClient(this));

			if (audioUrl != null) {
				// htmlEncode escapes quotes and angle brackets, so the URL stays inside the src
				// attribute.
				String htmlForAudio = "<!DOCTYPE html><html><head><style>"
						+ "body "
						+ " {background-color: #506b88;}audio{width: 90%;}"
						+ "</style></head><body>"
						+ "<audio controls style=\"position: absolute; top: 90%; transform: translateY(-50%); display: block;\" id=\"myAudio\" autoplay>"
						+ " <source src=\""
						+ TextUtils.htmlEncode(audioUrl)
						+ "\">"
						+ " Your browser does not support the audio tag."
						+ "</audio></body></html>";

				// Base64, so the WebView does not read the page as a URL and stop at the '#'.
				webView.loadData(Base64.encodeToString(htmlForAudio.getBytes(), Base64.NO_PADDING), "text/html", "base64");
			}

		} else {
			webView.loadUrl("javascript:myAudio.play();");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		webView.loadUrl("javascript:myAudio.pause();");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.destroy();
	}
}
