/*
 * Shows the user's recorded conferences on the shared settings layout. It turns off
 * pull-to-refresh, relabels the title, sets the container's margins to zero and starts a
 * RecordedHistoryLoader with an empty ApiRequest to fill the list.
 */
package com.prinonix.conference;

import android.app.ListActivity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import unnamed.ApiRequest;
import unnamed.CallRecord;

public class RecordedHistoryActivity extends ListActivity {

	ListView listView;
	ArrayList<CallRecord> recordings;
	private SwipeRefreshLayout refreshLayout;

	/**
	 * Reads timestamps with a literal T between date and time and a numeric zone offset such as
	 * +0000; displayFormat writes them as day, short month name, year and 24-hour time.
	 */
	SimpleDateFormat isoFormat = new SimpleDateFormat(
			"yyyy-MM-dd'T'HH:mm:ssZ");
	SimpleDateFormat displayFormat = new SimpleDateFormat(
			"dd MMM yyyy HH:mm");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings);

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
		// No refresh listener is set on this screen, so the pull gesture is turned off.
		refreshLayout.setEnabled(false);
		
		listView = (ListView) findViewById(android.R.id.list);
		recordings = new ArrayList<CallRecord>();
		
		RecordedHistoryLoader loader = new RecordedHistoryLoader(this, (byte)0);
		loader.execute(new ApiRequest());

		LinearLayout oldbackLayout = (LinearLayout) findViewById(R.id.linearsettingsback);
		oldbackLayout.setOnClickListener((new FinishClickListener(this)));

		TextView titleTextView = (TextView) findViewById(R.id.textViewaccess);
		titleTextView.setText("My Recorded Conferences");

		LinearLayout layout = (LinearLayout) findViewById(R.id.linearsettings);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout
				.getLayoutParams();
		// The layout's margins for the settings screen are replaced with zero on all four sides.
		params.setMargins(0, 0, 0, 0);
		layout.setLayoutParams(params);
		
	}
}
