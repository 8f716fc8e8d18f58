/*
 * Returns the tapped timezone row to the caller. It reads the timezone, GMT and country texts from
 * the row's three text views, hides the keyboard, and finishes with RESULT_OK and those strings as
 * the extras "timezone", "gmt" and "country".
 */
package com.prinonix.conference;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class TimezoneItemClickListener
implements AdapterView.OnItemClickListener
{
	final TimezonesActivity activity;

	TimezoneItemClickListener(TimezonesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id)
	{
		// Values are read from the row's displayed views rather than the adapter item, so they
		// match what was shown after filtering.
		TextView timezoneText = (TextView)itemView.findViewById(R.id.textView1);
		TextView gmtText = (TextView)itemView.findViewById(R.id.textView2);
		TextView countryText = (TextView)itemView.findViewById(R.id.textView3);
		String timezone = timezoneText.getText().toString();
		String gmt = gmtText.getText().toString();
		CountrylistActivity.hideKeyboard(this.activity);
		Intent resultIntent = new Intent();
		resultIntent.putExtra("timezone", timezone);
		resultIntent.putExtra("gmt", gmt);
		resultIntent.putExtra("country", countryText.getText().toString());
		this.activity.setResult(Activity.RESULT_OK, resultIntent);
		this.activity.finish();
	}
}
