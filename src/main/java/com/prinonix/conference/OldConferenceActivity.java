/*
 * Lists past conferences with pull-to-refresh, a back control and a long-press Delete menu. The
 * adapter starts empty. OldConferenceLoader runs once from onCreate, and LoadOldConferencesTask
 * runs with a fresh ApiRequest on every onResume. getPastConferences turns cached items into rows
 * and keeps only conferences whose end time is already behind the clock. A delete sends the tag of
 * the pressed row's title view to OldConferenceDeleteTask as its targetId.
 */
package com.prinonix.conference;

import android.app.ListActivity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import unnamed.ApiRequest;
import unnamed.CacheItem;

public class OldConferenceActivity extends ListActivity {

	SwipeRefreshLayout refreshLayout;
	SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * The pattern has no separator because it parses startsAtDate and startsAtTime glued together:
	 * a yyyy-MM-dd date followed straight by a time such as 07:30 PM, read on a 12-hour clock with
	 * an AM/PM marker.
	 */
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-ddhh:mm a");
	SwipeRefreshLayout.OnRefreshListener refreshListener;

	public OldConferenceActivity() {
		refreshListener = new OldConferenceRefreshListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings);

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
		refreshLayout.setColorSchemeResources(R.color.bluelight,
				R.color.bluelight, R.color.bluelight, R.color.bluelight);
		refreshLayout.setOnRefreshListener(refreshListener);

		LinearLayout oldBackLayout = (LinearLayout) findViewById(R.id.linearsettingsback);
		oldBackLayout.setOnClickListener(new OldConferenceCloseListener(this));

		TextView titleTextView = (TextView) findViewById(R.id.textViewaccess);
		titleTextView.setText("Old Conferences");

		BaseAdapter adapter = new OldConferenceAdapter(this, this,
				new ArrayList<ListRow>());
		getListView().setAdapter(adapter);

		// Long-pressing a row opens the menu built in onCreateContextMenu.
		registerForContextMenu(getListView());

		OldConferenceLoader loader = new OldConferenceLoader(this, (byte)0);
		loader.execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		LoadOldConferencesTask oldConfsTask = new LoadOldConferencesTask(this, (byte)0);
		oldConfsTask.execute(new ApiRequest());
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Menu");
		menu.add(0, v.getId(), 0, "Delete");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean returnBool = false;
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// Only the Delete entry is handled; any other item returns false.
		if (item.getTitle() == "Delete") {

			final TextView confNameTextView = ((TextView) info.targetView
					.findViewById(R.id.textView1));

			ApiRequest request = new ApiRequest();
			// info.targetView is the long-pressed row, and its textView1 tag becomes the id sent
			// for deletion.
			request.targetId = confNameTextView.getTag().toString();
			OldConferenceDeleteTask deleteTask = new OldConferenceDeleteTask(this, (byte)0);
			deleteTask.execute(request);

			returnBool = true;
		}
		return returnBool;
	}

	/**
	 * Builds one row per cached item, then computes its end as start plus lengthInSec seconds.
	 * Example: a start of 07:30 PM with lengthInSec "3600" ends at 08:30 PM, and the row is added
	 * only if that is earlier than now. If the combined date and time cannot be parsed, the item
	 * is silently dropped. A non-numeric lengthInSec raises NumberFormatException out of this
	 * method.
	 */
	final ArrayList<ListRow> getPastConferences(ArrayList<CacheItem> list) {
		ArrayList<ListRow> rowlist = new ArrayList<ListRow>();
		ListRow tempRow;
		Date tempConferenceDate;
		for (CacheItem currentItem : list) {
			tempRow = new ListRow(
					0,
					currentItem.subject, // title
					currentItem.startsAtDate, // date
					currentItem.startsAtTime, // time
					currentItem.id, // id
					currentItem.participant,// host e-mails
					currentItem.participantAdmin,// listener e-mails
					currentItem.participantListenOnly,// speaker e-mails
					currentItem.timezone,// time zone
					currentItem.userPin,// host pin
					currentItem.conferenceServiceNumber,// service number
					currentItem.adminPin,// listener pin
					currentItem.listenOnlyPin, // speaker pin
					currentItem.message); // description
			try {
				// To check if the conference has already ended
				tempConferenceDate = dateTimeFormat.parse(currentItem.startsAtDate + ""
						+ currentItem.startsAtTime);
				Calendar confCalendar = Calendar.getInstance();
				confCalendar.setTime(tempConferenceDate);

				confCalendar.add(Calendar.SECOND, Integer.valueOf(currentItem.lengthInSec));
				// The comparison is strict, so a conference ending at exactly the current instant
				// is left out. ScheduleConfActivity also uses a strict test (> 0), so such a
				// conference appears in neither list.
				if (confCalendar.compareTo(Calendar.getInstance()) < 0) {
					rowlist.add(tempRow);
				}
			} catch (ParseException e) {

			}
		}

		return rowlist;
	}

}
