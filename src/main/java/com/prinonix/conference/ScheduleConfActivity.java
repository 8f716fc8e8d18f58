/*
 * Runs the home screen that lists upcoming conferences around fixed navigation rows. onCreate asks
 * once for contacts and call permissions and copies stored user settings into AppPrefs and
 * phoneNumber. It then shows a placeholder list, registers a logout receiver and starts
 * LoadScheduleTask. Each onResume clears notifications, starts ScheduleSyncTask and refreshes the
 * number labels. The static scheduleReminder and cancelReminder set and cancel one alarm per
 * conference, keyed by its numeric id. onDestroy removes the refresh runnable and unregisters the
 * receivers.
 */
package com.prinonix.conference;

import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.READ_CONTACTS;

import android.app.AlarmManager;
import android.app.ListActivity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

import unnamed.ApiRequest;
import unnamed.AppPrefs;
import unnamed.CacheItem;

public class ScheduleConfActivity extends ListActivity {

	ScheduleAdapter adapter;
	BroadcastReceiver extraReceiver;
	/**
	 * Empty means nothing is selected; onResume fills this from a notification's id.
	 */
	String selectedConferenceId = "";

	Handler handler;
	private Runnable refreshRunnable;

	TextView numberView;
	TextView mobileView;
	SwipeRefreshLayout refreshLayout;
	SwipeRefreshLayout.OnRefreshListener refreshListener;
	/**
	 * Static, so the value read from preferences in onCreate is shared by every instance and by
	 * any code using the class.
	 */
	public static String phoneNumber = "";
	BroadcastReceiver logoutReceiver;
	SharedPreferences preferences;

	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
	/**
	 * toLocalTimeMillis switches this format to another zone for a single parse, then restores the
	 * default zone.
	 */
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-ddhh:mm a");

	static final int[] colors = new int[] { R.color.bluelightstrip,
			R.color.history };

	public ScheduleConfActivity() {
		refreshListener = new ScheduleRefreshListener(this);
	}

	// Parses a date-time given in the zone passed in and returns it in millis
	// as read back in the default time zone
	static long toLocalTimeMillis(ScheduleConfActivity activity,
			String dateTime, TimeZone zone) throws ParseException {
		TimeZone defaultZone = TimeZone.getDefault();
		activity.dateTimeFormat.setTimeZone(zone);
		Date date;
		try {
			date = activity.dateTimeFormat.parse(dateTime);
		} finally {
			activity.dateTimeFormat.setTimeZone(defaultZone);
		}
		return activity.dateTimeFormat.parse(
				activity.dateTimeFormat.format(date)).getTime();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.schedule_main);

		String[] requiredPermissions = { READ_CONTACTS, CALL_PHONE };
		// Runtime permission requests only apply from Android M, so older versions skip the block.
		boolean needToAskPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
		if (needToAskPermission) {
			// The preference defaults to true, and it is set to false right after the request
			// whatever the user answers, so the prompt appears at most once per stored
			// preferences.
			boolean askPermission = PreferenceManager
					.getDefaultSharedPreferences(this)
					.getBoolean(
							"preferences_permission_ask_key_contact",
							true);
			if (askPermission) {
				ActivityCompat.requestPermissions(this, requiredPermissions,
						200);
				SharedPreferences.Editor prefEditor = PreferenceManager
						.getDefaultSharedPreferences(this).edit();
				prefEditor.putBoolean(
						"preferences_permission_ask_key_contact",
						false);
				prefEditor.commit();
			}
		}

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
		refreshLayout.setColorSchemeResources(R.color.bluelight,
				R.color.bluelight, R.color.bluelight, R.color.bluelight);
		refreshLayout.setOnRefreshListener(refreshListener);

		handler = new Handler();
		refreshRunnable = new ScheduleRefreshRunnable(this);
		// A delay of zero runs the first refresh on the main thread after onCreate returns.
		handler.postDelayed(refreshRunnable, 0);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// These values are copied into static AppPrefs fields; onResume builds the access number
		// label from them.
		AppPrefs.userId = preferences.getString("user_id", "");
		phoneNumber = preferences.getString("number", "");
		AppPrefs.accessNumber = preferences.getString("useraccessnumber", "");
		AppPrefs.areaCode = preferences.getString("userareacode", "");
		AppPrefs.countryCode = preferences.getString("usercountrycode", "");
		AppPrefs.accessLocation = preferences.getString(
				"useraccesslocation", "");

		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isschedulestarted", true);
		editor.commit();

		// This placeholder list shows the same fixed rows buildScheduleList produces when there
		// are no upcoming conferences, and it stays until the loaded schedule replaces it.
		ArrayList<ListRow> items = new ArrayList<ListRow>();

		items.add(new ListRow(1, "Scheduled Conferences", "", "", "", "", "",
				"", "", "", "", "", "", ""));

		items.add(new ListRow(1, "History", "", "", "", "", "", "", "", "",
				"", "", "", ""));

		items.add(new ListRow(0, "Old Conferences", "", "", "", "", "", "",
				"", "", "", "", "", ""));

		// A missing membership_type counts as 1, which hides the two extra rows here and the
		// management console button below.
		if (preferences.getInt("membership_type", 1) != 1) {
			items.add(new ListRow(0, "Conference Call History", "", "", "",
					"", "", "", "", "", "", "", "", ""));

			items.add(new ListRow(0, "My Recorded Conferences", "", "", "",
					"", "", "", "", "", "", "", "", ""));
		}

		registerForContextMenu(getListView());

		LayoutInflater inflater = LayoutInflater.from(this);
		View footerView = inflater.inflate(R.layout.footerview, null);
		// The footer is added before setListAdapter and cannot be selected.
		getListView().addFooterView(footerView, null, false);

		adapter = new ScheduleAdapter(this, this, items);
		setListAdapter(adapter);

		ImageView buttonImageView = (ImageView) findViewById(R.id.imageView1);
		buttonImageView.setOnClickListener(new SettingsClickListener(this));

		numberView = ((TextView) findViewById(R.id.textView3));
		mobileView = ((TextView) findViewById(R.id.textView5));

		Intent intent = getIntent();
		// onResume always runs after onCreate and overwrites this with the stored
		// usermobilenumber.
		mobileView.setText(intent.getStringExtra("mobile"));
		numberView.setSelected(true);

		TextView managementConsoleButton = ((TextView) findViewById(R.id.textView6));

		if (preferences.getInt("membership_type", 1) == 1) {
			managementConsoleButton.setVisibility(View.GONE);
		}

		managementConsoleButton
				.setOnClickListener(new ManagementConsoleClickListener(this));

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.prinonix.conference.ACTION_LOGOUT");
		logoutReceiver = new FinishReceiver(this);
		registerReceiver(logoutReceiver, intentFilter);

		LoadScheduleTask loadScheduleTask = new LoadScheduleTask(this, (byte)0);
		loadScheduleTask.execute();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			handler.removeCallbacks(refreshRunnable);
		}

		if (logoutReceiver != null) {
			unregisterReceiver(logoutReceiver);
		}
		if (extraReceiver != null) {
			unregisterReceiver(extraReceiver);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		try {
			NotificationManager notificationManager = (NotificationManager) this
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancelAll();
		} catch (Exception e) {

		}

		String notificationId = getIntent().getStringExtra("notificationid");
		// Removing the extra consumes the notification id, so a later resume does not select it
		// again.
		getIntent().removeExtra("notificationid");
		
		ScheduleSyncTask syncTask = new ScheduleSyncTask(this, true);
		syncTask.execute(new ApiRequest());

		if (notificationId != null && !notificationId.equals("")) {
			// When the activity is relaunched from recent apps, Android hands back the old intent,
			// so an id arriving that way is ignored.
			if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
				selectedConferenceId = notificationId;
			}
		} else {
			if (!AppPrefs.accessNumber.equals("")) {
				numberView.setText("+" + AppPrefs.countryCode + AppPrefs.areaCode
						+ AppPrefs.accessNumber);
			}

			mobileView.setText(preferences.getString(
					"usermobilenumber", ""));
		}

		// This runs on both branches, so the labels are refreshed even when a notification id was
		// present. The parts are joined with no separators: country "1", area "555" and number
		// "0100" give "+15550100".
		if (!AppPrefs.accessNumber.equals("")) {
			numberView.setText("+" + AppPrefs.countryCode + AppPrefs.areaCode
					+ AppPrefs.accessNumber);
		}

		mobileView.setText(preferences.getString(
				"usermobilenumber", ""));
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
		if (item.getTitle() == "Delete") {
			final TextView confNameTextView = ((TextView) info.targetView
					.findViewById(R.id.textView1));

			ApiRequest request = new ApiRequest();
			// The pressed row's textView1 tag becomes the targetId sent to ScheduleDeleteTask.
			request.targetId = confNameTextView.getTag().toString();

			ScheduleDeleteTask task = new ScheduleDeleteTask(this, (byte)0);
			task.execute(request);

			returnBool = true;
		}
		return returnBool;
	}

	/**
	 * Reverses a copy of the caller's list, so the caller keeps its order. Keeps only
	 * conferences that end after now, between the fixed section rows. Rows whose date or time
	 * fails to parse are dropped.
	 */
	final ArrayList<ListRow> buildScheduleList(ArrayList<CacheItem> list) {
		list = new ArrayList<CacheItem>(list);
		Collections.reverse(list);
		ArrayList<ListRow> rowlist = new ArrayList<ListRow>();
		ListRow tempRow;
		Date tempConferenceDate;

		// The section row with type 1 always comes first, even when no conference passes the
		// filter.
		tempRow = new ListRow(1, "Scheduled Conferences", "", "", "", "", "",
				"", "", "", "", "", "", "");

		rowlist.add(tempRow);

		for (CacheItem currentItem : list) {
			tempRow = new ListRow(0, currentItem.subject, // title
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
				// To check if the conference end is still in the future
				tempConferenceDate = dateTimeFormat.parse(currentItem.startsAtDate + ""
						+ currentItem.startsAtTime);
				Calendar confCalendar = Calendar.getInstance();
				confCalendar.setTime(tempConferenceDate);

				// The end is start plus lengthInSec seconds. Example: a start of 07:30 PM with
				// "5400" ends at 09:00 PM, so the row is kept at 08:00 PM and dropped from 09:00
				// PM on. A non-numeric lengthInSec raises NumberFormatException out of this
				// method.
				confCalendar.add(Calendar.SECOND, Integer.valueOf(currentItem.lengthInSec));
				if (confCalendar.compareTo(Calendar.getInstance()) > 0) {
					rowlist.add(tempRow);
				}
			} catch (ParseException e) {

			}
		}

		// The trailing fixed rows match the placeholder list built in onCreate, so only the
		// conference rows change when data arrives.
		ListRow tempHistoryRow = new ListRow(1, "History", "", "", "", "", "",
				"", "", "", "", "", "", "");
		rowlist.add(tempHistoryRow);

		tempRow = new ListRow(0, "Old Conferences", "", "", "", "", "", "",
				"", "", "", "", "", "");
		rowlist.add(tempRow);

		if (preferences.getInt("membership_type", 1) != 1) {
			tempRow = new ListRow(0, "Conference Call History", "", "", "",
					"", "", "", "", "", "", "", "", "");
			rowlist.add(tempRow);

			tempRow = new ListRow(0, "My Recorded Conferences", "", "", "",
					"", "", "", "", "", "", "", "", "");
			rowlist.add(tempRow);
		}

		return rowlist;
	}

	/**
	 * The request code is the numeric itemId, so each conference gets its own PendingIntent, and
	 * an itemId that is not an integer throws NumberFormatException. FLAG_UPDATE_CURRENT replaces
	 * the extras of an existing one, and AlarmManager.set replaces any alarm already holding an
	 * equal PendingIntent, so scheduling the same id again moves its reminder. RTC_WAKEUP reads
	 * timeInMillis as wall-clock time and wakes the device.
	 */
	public static void scheduleReminder(String itemId, long timeInMillis,
			Context context, String data) {
		Intent alarmIntent = new Intent(context,
				ConferenceReminderReceiver.class);

		alarmIntent.putExtra("confid", itemId);
		alarmIntent.putExtra("confname", data);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				Integer.valueOf(itemId), alarmIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
	}

	/**
	 * This rebuilds a PendingIntent with the same receiver class and request code. Intent matching
	 * ignores extras, so it matches the one made by scheduleReminder and cancels that alarm.
	 */
	public static void cancelReminder(String itemId, Context context) {
		Intent alarmIntent = new Intent(context,
				ConferenceReminderReceiver.class);

		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				Integer.valueOf(itemId), alarmIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
	}
}
