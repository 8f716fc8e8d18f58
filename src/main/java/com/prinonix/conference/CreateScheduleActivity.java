/*
 * Shows a form for scheduling a new conference or, when a conference id arrives in the intent, a
 * read-only view of an existing one that can be switched into editing. In view mode the form is
 * first filled from a hex-serialized ListRow passed as the "obj" extra. ScheduleLoadTask and
 * ScheduleAccessNumberTask are then started with the id, and loadSchedule refills the same fields
 * from an ApiResponse. The fields are the shared state: invitees backs the attendee adapter,
 * startTime holds the time as 24-hour text, date holds yyyy-MM-dd, and conferenceData feeds
 * saveSchedule, which hands a request to CallPhoneTask. Picker results carrying emails (request 1)
 * or a timezone (request 2) come back through onActivityResult.
 */
package com.prinonix.conference;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.AppPrefs;
import unnamed.Invitee;
import unnamed.HexSerializer;

public class CreateScheduleActivity extends FragmentActivity {
	String confId;
	/**
	 * Role codes stored on each Invitee; the role switch statements below match on the literal
	 * values 0, 1 and 2 rather than on these names.
	 */
	final int roleHost = 0;
	final int roleListenOnly = 1;
	final int roleAdmin = 2;
	String startTime = "";
	String date = "",userType = "";
	TextView dateText, timeText, countryText, timeZoneText, serviceNumText, roleText;
	EditText titleInput,descriptionInput;
	LinearLayout dateTimeLayout, timeZoneLayout;
	SharedPreferences prefs;
	ArrayList<Invitee> invitees = new ArrayList<Invitee>();
	ListView attendeeList;
	AttendeeListAdapter attendeeAdapter;
	ApiResponse pendingConfInfo, conferenceData;
	/**
	 * isEditing becomes true once a conference id is present, and it gates the create-mode
	 * defaults later in onCreate.
	 */
	boolean isEditing = false, isOldConf = false;

	HashMap<Integer,String> accessNumbers = new HashMap<Integer, String>();
	/**
	 * Internal 24-hour pattern used for startTime; Locale.US keeps the parsed and formatted digits
	 * independent of the device locale.
	 */
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm",Locale.US);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.createconf);
		confId = getIntent().getStringExtra("confid");
		userType = getIntent().getStringExtra("self");
		
		final String serviceNum = getIntent().getStringExtra("servicenum");
		isOldConf = getIntent().getBooleanExtra("oldconf", false);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		serviceNumText = (TextView) findViewById(R.id.textView10);

		roleText = (TextView) findViewById(R.id.textView12);
		attendeeList = (ListView) findViewById(R.id.listView112);
		dateTimeLayout = (LinearLayout) findViewById(R.id.lineardatetime);
		timeZoneLayout = (LinearLayout) findViewById(R.id.timecountry);
		
		titleInput = (EditText)findViewById(R.id.editText1);
		descriptionInput = (EditText)findViewById(R.id.editText2);

		TextView labelConfInfo = (TextView) findViewById(R.id.textView9);
		TextView labelDateTime = (TextView) findViewById(R.id.textView11);

		dateText = (TextView) findViewById(R.id.textView2);
		timeText = (TextView) findViewById(R.id.textView5);
		countryText = (TextView) findViewById(R.id.textView3);
		countryText.setSelected(true);
		timeZoneText = (TextView) findViewById(R.id.textView8);
		timeZoneText.setSelected(true);

		attendeeAdapter = new AttendeeListAdapter(this, this, invitees);
		// Users whose membership_type is not the default 1 get a non-selectable footer under the
		// attendees; it is added before setAdapter so the list wraps the adapter with it.
		if(prefs.getInt("membership_type", 1) != 1){
			LayoutInflater inflater = getLayoutInflater();
			View footerView = inflater.inflate(R.layout.headerview_attendee, null);
			attendeeList.addFooterView(footerView, null, false);
		}
		attendeeList.setAdapter(attendeeAdapter);
		// Long press on a row opens the Delete menu built in onCreateContextMenu; edit mode turns
		// long click off below.
		registerForContextMenu(attendeeList);
		

		final RelativeLayout joinLayout = (RelativeLayout) findViewById(R.id.joinrelative);
		TextView leaderText = (TextView)findViewById(R.id.textView13);
		TextView recordingText = (TextView)findViewById(R.id.textView61);

		ImageView contactsButton = (ImageView) findViewById(R.id.imageView5);
		
		final RelativeLayout attendeeControls = (RelativeLayout) findViewById(R.id.rel51);
		final ImageView addButton = (ImageView) findViewById(R.id.imageView2);
		final ImageView deleteButton = (ImageView) findViewById(R.id.imageView1);
		final LinearLayout textControls = (LinearLayout) findViewById(R.id.linecreatesback);
		textControls.setOnClickListener(new CancelClickListener(this));

		joinLayout.setOnClickListener(new AccessNumberClickListener(this));

		// A missing or empty id means create mode, which only hides the two info labels; any other
		// id switches to the edit path.
		if (confId == null || confId.equals("")) {
			labelConfInfo.setVisibility(View.GONE);
			labelDateTime.setVisibility(View.GONE);
		} else {
			ApiRequest apiInput = new ApiRequest();
			apiInput.targetId = confId;
			isEditing = true;
			// An old conference hides the join row, which carries the access-number click
			// listener.
			if(isOldConf){
				joinLayout.setVisibility(View.INVISIBLE);
			}
			serviceNumText.setText(serviceNum);
			TextView title = (TextView) findViewById(R.id.textView1);
			title.setText(R.string.update_conf);
			// Edit mode starts read-only: inputs lose focus, the date/time and timezone rows are
			// disabled, add/delete and contacts are hidden, and the leader text shows only when
			// userType is "Self".
			attendeeControls.setVisibility(View.VISIBLE);
			addButton.setVisibility(View.INVISIBLE);
			deleteButton.setVisibility(View.INVISIBLE);
			if(userType != null && userType.equals("Self")){
				leaderText.setVisibility(View.VISIBLE);
			}
			textControls.setVisibility(View.VISIBLE);
			titleInput.setFocusable(false);
			descriptionInput.setFocusable(false);
			attendeeList.setLongClickable(false);
			dateTimeLayout.setEnabled(false);
			timeZoneLayout.setEnabled(false);
			contactsButton.setVisibility(View.INVISIBLE);
			recordingText.setVisibility(View.VISIBLE);
			attendeeAdapter.notifyDataSetChanged();
			try {
				String confData = getIntent().getStringExtra("obj");
				if (confData != null) {
					// Copies the row into conferenceData so saveSchedule has a number and
					// participant fields before any network load finishes.
					ListRow confListRow = (ListRow) HexSerializer.fromHexString(confData);
					conferenceData = new ApiResponse();
					conferenceData.startsAtDate = confListRow.date;
					conferenceData.startTime = confListRow.time;
					// Listener emails map to participantAdmin and speaker emails to
					// participantListenOnly, the same pairing the role arrays below use.
					conferenceData.participant = confListRow.hostEmails;
					conferenceData.participantAdmin = confListRow.listenerEmails;
					conferenceData.participantListenOnly = confListRow.speakerEmails;
					conferenceData.message = confListRow.description;
					conferenceData.number = confListRow.serviceNumber;
					conferenceData.timezone = confListRow.timeZoneId;
					conferenceData.subject = confListRow.title;
					conferenceData.userPin = confListRow.hostRoleText;
					conferenceData.scheduledAdminPin = confListRow.listenerRoleText;
					conferenceData.scheduledListenOnlyPin = confListRow.speakerRoleText;
					// Only text containing a literal backslash-u sequence is run through
					// AppPrefs.decodeUnicode; other titles are shown as stored.
					if(confListRow.title.contains("\\u"))
						titleInput.setText(AppPrefs.decodeUnicode(confListRow.title));
					else
						titleInput.setText(confListRow.title);
					if(TextUtils.isEmpty(confListRow.description)){
						descriptionInput.setText("");
					}
					else if(confListRow.description.contains("\\u"))
						descriptionInput.setText(AppPrefs.decodeUnicode(confListRow.description));
					else
						descriptionInput.setText(confListRow.description);

					date = confListRow.date;
					String recorders[], hosts[], listeners[];
					// Each comma list becomes invitees through addInvitees, which drops empty and
					// "null" entries, so the adapter shows hosts first, then listen-only, then
					// admin rows.
					hosts = confListRow.hostEmails.split(",");
					recorders = confListRow.listenerEmails.split(",");
					listeners = confListRow.speakerEmails.split(",");
					addInvitees(hosts, roleHost);
					addInvitees(listeners, roleListenOnly);
					addInvitees(recorders, roleAdmin);
					attendeeAdapter.notifyDataSetChanged();
					// The owner sees the listener role text when membership_type is not 1,
					// otherwise the host role text.
					if(userType.equals("Self")){
						if(prefs.getInt("membership_type", 1) != 1){
							roleText.setText(confListRow.listenerRoleText);
						}else{
							roleText.setText(confListRow.hostRoleText);
						}
					}else{
						String userName = prefs.getString("useremail", "");
						// Finds the signed-in email among invitees by Invitee equality; a match
						// picks the role text by that invitee's role, and no match falls back to
						// the host role text.
						int index = invitees.indexOf(new Invitee(userName)); 
						if(index >= 0){
							int role = invitees.get(index).role;
							switch (role) {
							case 0:
								roleText.setText(confListRow.hostRoleText);
								break;
							case 1:
								roleText.setText(confListRow.speakerRoleText);
								break;
							case 2:
								roleText.setText(confListRow.listenerRoleText);
								break;
							default:
								break;
							}
						}else{
							roleText.setText(confListRow.hostRoleText);
						}
					}
					
					// The date is stored as yyyy-MM-dd and the time as "hh:mm a"; a parse failure
					// is swallowed and leaves the fields as they were.
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd",
							Locale.US);
					try {
						dateText.setText(java.text.DateFormat
								.getDateInstance(java.text.DateFormat.SHORT,
										Locale.US).format(df.parse(confListRow.date)));
						SimpleDateFormat df2 = new SimpleDateFormat("hh:mm a",
								Locale.US);
						timeText.setText(DateFormat.getTimeFormat(this).format(df2.parse(confListRow.time)));
					} catch (ParseException e) {

					}
					// Calcutta is renamed to Kolkata before lookup; TimeZone.getTimeZone returns
					// GMT for an unknown ID, and that GMT case is displayed as Kolkata.
					if (confListRow.timeZoneId.equalsIgnoreCase("Asia/Calcutta")) {
						confListRow.timeZoneId = "Asia/Kolkata";
					}
					TimeZone timeZone = TimeZone.getTimeZone(confListRow.timeZoneId);
					if (!timeZone.getID().equalsIgnoreCase("GMT") && !timeZone.getID().equals("Asia/Calcutta")) {
						timeZoneText.setText(timeZone.getID()
								+ " ( "
								+ timeZone.getDisplayName(false,
										TimeZone.SHORT) + " ) ");
					} else {
						timeZoneText.setText("Asia/Kolkata (GMT+05:30)");
					}
					try {
						// The cached "timezones" table is a list of string arrays where index 1 is
						// matched against the zone ID and index 2 is shown as the country.
						ArrayList<String[]> values = (ArrayList<String[]>)HexSerializer.fromHexString(prefs.getString("timezones", ""));
						for(String[] value:values){
							if(timeZone.getID().equalsIgnoreCase("GMT") || timeZone.getID().equals("Asia/Calcutta")){
								countryText .setText("India");
								break;
							}else if(value[1].equals(timeZone.getID())){
								countryText.setText(value[2]);
								break;
							}
						}
					} catch (IOException e1) {
					}
					try {
						// Converts the stored "hh:mm a" time into startTime; on a 12-hour device
						// "02:30 PM" becomes "14:30" through timeFormat, while a 24-hour device
						// uses its own time format.
						boolean is24Hour = DateFormat.is24HourFormat(this);
						if(is24Hour){
							SimpleDateFormat df3 = new SimpleDateFormat("hh:mm a", Locale.US);
							startTime =DateFormat.getTimeFormat(this).format(df3.parse(confListRow.time));
						}else{
							SimpleDateFormat df3 = new SimpleDateFormat("hh:mm a", Locale.US);
							startTime =timeFormat.format(df3.parse(confListRow.time));
						}
					} catch (ParseException e) {
					}
				}
			} catch (IOException e) {
			}
			// Both tasks get the same request carrying only the conference id as targetId.
			new ScheduleLoadTask(this).execute(apiInput);
			new ScheduleAccessNumberTask(this).execute(apiInput);
		}
		leaderText.setOnClickListener(new ScheduleEditClickListener(this,attendeeControls,addButton,deleteButton,leaderText,textControls,contactsButton,recordingText,joinLayout));
		// Create mode defaults to the current date and time from the device calendar.
		if (!isEditing) {
			Calendar calendar = Calendar.getInstance();
			final int mYear = calendar.get(Calendar.YEAR);
			final int mMonth = calendar.get(Calendar.MONTH);
			final int mDay = calendar.get(Calendar.DAY_OF_MONTH);
			// Calendar.MONTH is zero-based, so month index 2 with day 5 produces the "-03-05" part
			// of date.
			date = mYear + "-" + padTwoDigits(mMonth + 1) + "-"
					+ padTwoDigits(mDay);
			dateText.setText(java.text.DateFormat.getDateInstance(
					java.text.DateFormat.SHORT, Locale.US).format(
					calendar.getTimeInMillis()));
			final int mHour = calendar.get(Calendar.HOUR_OF_DAY);
			final int mMinute = calendar.get(Calendar.MINUTE);
			// startTime is 24-hour text such as "09:05", then reparsed so the label follows the
			// device time format.
			startTime = padTwoDigits(mHour) + ":" + padTwoDigits(mMinute);
			try {
				timeText.setText(DateFormat.getTimeFormat(this).format(timeFormat.parse(startTime)));
			} catch (Exception e) {
			}
		}
		contactsButton.setOnClickListener(new ContactsClickListener(this));
		// The device zone becomes the default; Calcutta is shown as Kolkata, and that name is also
		// the key for the country lookup.
		if (!isEditing) {// set phone default time zone
			TimeZone timeZone = TimeZone.getDefault();
			String timeZoneDisplayName;
			if (timeZone.getID().equals("Asia/Calcutta")) {
				timeZoneDisplayName = "Asia/Kolkata";
			} else {
				timeZoneDisplayName = timeZone.getID();
			}
			timeZoneText.setText(timeZoneDisplayName
					+ " ( "
					+ timeZone.getDisplayName(false, TimeZone.SHORT) + " ) ");
			try {
				ArrayList<String[]> values = (ArrayList<String[]>)HexSerializer.fromHexString(prefs.getString("timezones", ""));
				for(String[] value:values){
					if(value[1].equals(timeZoneDisplayName)){
						countryText.setText(value[2]);
						break;
					}
				}
			} catch (IOException e1) {
			}
		}
		timeZoneLayout.setOnClickListener(new TimezoneClickListener(this));
		addButton.setOnClickListener(new CreateConferenceClickListener(this));
		deleteButton.setOnClickListener(new ScheduleCancelClickListener(this,attendeeControls,addButton,deleteButton,leaderText,textControls,contactsButton,recordingText,joinLayout));
		dateTimeLayout.setOnClickListener(new DatePickerClickListener(this));
	}
	int hourValue = 0,minuteValue = 0;
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Menu");
		menu.add(0, v.getId(), 0, "Delete");
	}
	

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
	    int listPosition = info.position;
		// The clicked row's position indexes straight into invitees, since the only extra view,
		// the footer, sits after every data row.
		if(item.getTitle()=="Delete"){
			invitees.remove(listPosition);
			attendeeAdapter.notifyDataSetChanged();
		}else{
			return false;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				// The contacts result is a comma list; each non-empty address joins as a host
				// unless an equal Invitee is already listed.
				String key = data.getStringExtra("email");
				String invitee[] = key.split(",");
				for (int i = 0; i < invitee.length; i++) {
					if(invitee[i].length() > 0){
						Invitee newInvitee = new Invitee(invitee[i]);
						newInvitee.role = roleHost;
						if (!invitees.contains(newInvitee))
							invitees.add(newInvitee);
					}
				}
				attendeeAdapter.notifyDataSetChanged();
				break;
			case 2:
				String timezone = data.getStringExtra("timezone");
				String gmt = data.getStringExtra("gmt");
				String country = data.getStringExtra("country");
				countryText.setText(country);
				// The timezone picker returns the zone, its GMT offset text and the country;
				// Calcutta is displayed as Kolkata.
				if(timezone.equals("Asia/Calcutta")) {
					timezone = "Asia/Kolkata";
				}
				timeZoneText.setText(timezone + " ( " + gmt + " ) ");
				break;
			}
		}
	}
	/**
	 * Zero-pads values below 10, so 7 gives "07" and 12 gives "12".
	 */
	private static String padTwoDigits(int number) {
		return (number < 10) ? "0" + number : String.valueOf(number);
	}

	// Sets the start time from the given hour and minute and shows it.
	static void updateStartTime(CreateScheduleActivity activity, int hour, int minute) {
		// Hour 9 and minute 5 store "09:05", which is then parsed back and shown in the device
		// time format; parse errors are ignored.
		activity.startTime = padTwoDigits(hour) + ":" + padTwoDigits(minute);
		try {
			activity.timeText.setText(DateFormat.getTimeFormat(activity).format(activity.timeFormat.parse(activity.startTime)));
		} catch (Exception e) {
		}
	}

	static boolean hasAdminPin(CreateScheduleActivity activity) {
		// True only when the stored pin is non-empty; the listen-only check below works the same
		// way.
		return !TextUtils.isEmpty(activity.prefs.getString("admin_pin", ""));
	}

	static boolean hasListenOnlyPin(CreateScheduleActivity activity) {
		return !TextUtils.isEmpty(activity.prefs.getString("listen_only_pin", ""));
	}
	
	public final void saveSchedule(){
		ApiRequest apiInput = new ApiRequest();
		apiInput.email = prefs.getString("useremail", "");
		// The owner is sent as "A"; anyone else gets "N", "A" or "L" from the first non-null
		// participant field in conferenceData, and stays unset if all three are null.
		if(userType.equals("Self")){
			apiInput.userType = "A";
		}else{
			if(conferenceData != null){
				String host = conferenceData.participant;
				String recorder = conferenceData.participantAdmin;
				String listener = conferenceData.participantListenOnly;
				if(host != null){
					apiInput.userType = "N";
				}else if(recorder != null){
					apiInput.userType = "A";
				}else if(listener != null){
					apiInput.userType = "L";
				}
			}
		}
		// The request targets the service number, with the displayed role text sent as the pin and
		// both timestamps set to the current epoch milliseconds.
		apiInput.targetId = conferenceData.number;
		apiInput.pin = roleText.getText().toString();
		apiInput.createdAt = String.valueOf(System.currentTimeMillis());
		apiInput.updatedAt = String.valueOf(System.currentTimeMillis());
		apiInput.mobilePhone = prefs.getString("usermobilenumber", "");
		new CallPhoneTask(this).execute(apiInput);
	}
	
	/**
	 * Refills the form from a server response using the same rules as the intent path in onCreate,
	 * with ApiResponse field names in place of ListRow ones.
	 */
	public final void loadSchedule(ApiResponse confListRow) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd",
				Locale.US);
		try {
			dateText.setText(java.text.DateFormat.getDateInstance(
					java.text.DateFormat.SHORT, Locale.US).format(
					df.parse(confListRow.startsAtDate)));
			SimpleDateFormat df2 = new SimpleDateFormat("hh:mm a", Locale.US);
			timeText.setText(DateFormat.getTimeFormat(CreateScheduleActivity.this).format(df2.parse(confListRow.startTime)));
		} catch (ParseException e) {

		}

		// Clearing first keeps a reload from duplicating the attendees added from the intent data.
		invitees.clear();
		String recorders[], hosts[], listeners[];
		hosts = confListRow.participant.split(",");
		listeners = confListRow.participantListenOnly.split(",");
		recorders = confListRow.participantAdmin.split(",");
		addInvitees(hosts, roleHost);
		addInvitees(listeners, roleListenOnly);
		addInvitees(recorders, roleAdmin);
		attendeeAdapter.notifyDataSetChanged();
		// The role text follows the same rules as in onCreate: userPin for hosts,
		// scheduledListenOnlyPin for listen-only and scheduledAdminPin for admins.
		if(userType.equals("Self")){
			if(prefs.getInt("membership_type", 1) != 1){
				roleText.setText(confListRow.scheduledAdminPin);
			}else{
				roleText.setText(confListRow.userPin);
			}
		}else{
			String userName = prefs.getString("useremail", "");
			int index = invitees.indexOf(new Invitee(userName)); 
			if(index >= 0){
				int role = invitees.get(index).role;
				switch (role) {
				case 0:
					roleText.setText(confListRow.userPin);
					break;
				case 1:
					roleText.setText(confListRow.scheduledListenOnlyPin);
					break;
				case 2:
					roleText.setText(confListRow.scheduledAdminPin);
					break;
				default:
					break;
				}
			}else{
				roleText.setText(confListRow.userPin);
			}
		}
		
		if(confListRow.subject.contains("\\u"))
			titleInput.setText(AppPrefs.decodeUnicode(confListRow.subject));
		else
			titleInput.setText(confListRow.subject);
		date = confListRow.startsAtDate;
		serviceNumText.setText(confListRow.number);
		// Unlike the intent path, only a GMT result is rewritten to the Kolkata label here.
		if (confListRow.timezone.equalsIgnoreCase("Asia/Calcutta")) {
			confListRow.timezone = "Asia/Kolkata";
		}
		TimeZone timeZone = TimeZone.getTimeZone(confListRow.timezone);
		if(timeZone.getID().equalsIgnoreCase("GMT")){
			timeZoneText.setText("Asia/Kolkata (GMT+05:30)");
		}else{
			timeZoneText.setText(timeZone.getID()
					+ " ( "
					+ timeZone.getDisplayName(false,
							TimeZone.SHORT) + " ) ");
		}
		try {
			ArrayList<String[]> values = (ArrayList<String[]>)HexSerializer.fromHexString(prefs.getString("timezones", ""));
			for(String[] value:values){
				if(timeZone.getID().equalsIgnoreCase("GMT") || timeZone.getID().equals("Asia/Calcutta")){
					countryText .setText("India");
					break;
				}else if(value[1].equals(timeZone.getID())){
					countryText.setText(value[2]);
					break;
				}
			}
		} catch (IOException e1) {
		}
		
		try {
			boolean is24Hour = DateFormat.is24HourFormat(CreateScheduleActivity.this);
			if(is24Hour){
				SimpleDateFormat df3 = new SimpleDateFormat("hh:mm a", Locale.US);
				startTime =DateFormat.getTimeFormat(CreateScheduleActivity.this).format(df3.parse(confListRow.startTime));
			}else{
				SimpleDateFormat df3 = new SimpleDateFormat("hh:mm a", Locale.US);
				startTime =timeFormat.format(df3.parse(confListRow.startTime));
			}
		} catch (ParseException e) {
		}
		// The description is always passed through decodeUnicode when non-empty and left untouched
		// when empty.
		if(!TextUtils.isEmpty(confListRow.message))
			descriptionInput.setText(AppPrefs.decodeUnicode(confListRow.message));		
	}
	
	public final void showToast(String message, boolean isSuccess) {
		AppPrefs.showToast(message, isSuccess, this);
	}
	
	private void addInvitees(String[] recipientEmails, int role) {
		for (int i = 0; i < recipientEmails.length; i++) {
			if(recipientEmails[i] != null && !(recipientEmails[i].equals("")) && !(recipientEmails[i].equals("null"))){
				Invitee invitee = new Invitee(recipientEmails[i]);
				invitee.role = role;
				invitees.add(invitee);
			}
		}
	}
}
