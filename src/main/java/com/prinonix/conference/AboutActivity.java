/*
 * Shows the about screen without a title bar and gives two of its text views click listeners, one
 * built for terms and one for privacy, each holding this activity.
 */
package com.prinonix.conference;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

public class AboutActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title-bar feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);
		
		TextView terms = (TextView) findViewById(R.id.textView7);
		TextView privacy = (TextView) findViewById(R.id.textView6);
		terms.setOnClickListener(new AboutTermsClickListener(AboutActivity.this));
		privacy.setOnClickListener(new PrivacyClickListener(AboutActivity.this));
	}
}
