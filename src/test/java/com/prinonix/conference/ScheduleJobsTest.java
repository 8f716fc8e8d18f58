/*
 * Covers scheduling from the user's side: signing up through the app's first screens, the schedule
 * list with its headers, reminders and offline cache, creating a conference with contacts, time
 * zone and date pickers, and viewing and editing a saved one. signUp leaves the new user as the
 * one the API client acts for, so a conference scheduled afterwards belongs to the user signed up
 * last. Reminders are checked through the alarms on the shadow alarm manager. open gives each
 * started screen a current focus.
 */
package com.prinonix.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ConferenceServer;
import unnamed.ApiRequest;
import unnamed.ConferenceApiClient;

public class ScheduleJobsTest extends AppTestBase {

  /**
   * Every schedule is sent in this zone and reminderAt reads start times in it, so the expected
   * times do not depend on the machine's zone.
   */
  static final ZoneId KOLKATA = ZoneId.of("Asia/Kolkata");

  /** Signs a new user up through the app's first screens; returns the schedule it reaches. */
  static ActivityController<ScheduleConfActivity> signUp(String email) {
    MainConferenceActivity main =
        Robolectric.buildActivity(MainConferenceActivity.class).setup().get();
    main.firstNameInput.setText("Ann");
    main.lastNameInput.setText("Lee");
    main.emailInput.setText(email);
    main.passwordInput.setText("secret1");
    main.mobileInput.setText("9876543210");
    // The country code comes from the country list: the India row is tapped, and going back
    // returns the result to the sign-up form.
    main.countryCodeButton.performClick();
    CountrylistActivity countries = open(main, CountrylistActivity.class);
    tap(countries.listView, rowOf(countries.listView, "India"));
    back(countries, main);
    main.submitButton.performClick();
    idle(0);
    // Sign-up ends by asking for an access number; the first is picked, and the schedule screen is
    // built from the intent that follows.
    pickAccessNumber(main, 0);
    ActivityController<ScheduleConfActivity> schedule = Robolectric.buildActivity(
        ScheduleConfActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    idle(0);
    return schedule;
  }

  /** Schedules a conference for the user signed up last, as the app's client sends request 1. */
  static void schedule(String subject, LocalDate day, String time, String invitee)
      throws Exception {
    ApiRequest request = new ApiRequest();
    request.subject = subject;
    request.startsAtDate = day.toString();
    request.startsAtTime = time;
    request.timezone = KOLKATA.getId();
    request.participants = invitee;
    new ConferenceApiClient().send(1, request);
  }

  static long reminderAt(LocalDate day, String time) {
    // The reminder is due ten minutes before the start, in Kolkata time: 10:00 on a day gives
    // 09:50 there, which is 04:20 UTC.
    return day.atTime(LocalTime.parse(time)).atZone(KOLKATA).minusMinutes(10).toInstant()
        .toEpochMilli();
  }

  /** Starts what `from` started, focused as Android focuses a target-23 app's screen. */
  static <T extends Activity> T open(Activity from, Class<T> type) {
    T activity = next(from, type);
    View window = activity.getWindow().getDecorView();
    // The shadow's current focus is set to the view that default focus lands on, so the activity's
    // getCurrentFocus returns it.
    window.restoreDefaultFocus();
    shadowOf(activity).setCurrentFocus(window.findFocus());
    return activity;
  }


  /**
   * The adapter's items are the titles as strings, with the section headers placed among the
   * conferences.
   */
  static List<String> titles(ScheduleConfActivity schedule) {
    List<String> titles = new ArrayList<String>();
    Adapter adapter = schedule.getListAdapter();
    for (int i = 0; i < adapter.getCount(); i++) {
      titles.add((String) adapter.getItem(i));
    }
    return titles;
  }

  static List<Long> reminders() {
    List<Long> times = new ArrayList<Long>();
    AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
    // Trigger times are collected in the order the shadow alarm manager lists the alarms.
    for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
      times.add(alarm.triggerAtTime);
    }
    return times;
  }

  @Test
  public void scheduleListSyncsMarksOwnCachesAndKeepsReminders() throws Exception {
    String host = unique("host"), me = unique("me");
    LocalDate tomorrow = LocalDate.now(KOLKATA).plusDays(1);
    // The host signs up first and invites the second user; the second sign-up then makes that user
    // the one later requests act for.
    signUp(host);
    schedule("Board", tomorrow, "10:00", me);
    ActivityController<ScheduleConfActivity> controller = signUp(me);
    ScheduleConfActivity schedule = controller.get();
    // The invitation already shows after sign-up, under the Scheduled Conferences header.
    assertEquals(Arrays.asList("Scheduled Conferences", "Board", "History", "Old Conferences"),
        titles(schedule));
    schedule("Standup", tomorrow, "09:00", host);
    schedule.refreshListener.onRefresh();
    idle(0);
    // Standup at 09:00 comes before Board at 10:00 on the same day, so the list is ordered by
    // start time.
    assertEquals(Arrays.asList("Scheduled Conferences", "Standup", "Board", "History",
        "Old Conferences"), titles(schedule));
    ListView list = schedule.getListView();
    // A tag on each row's marker view tells conferences the user owns (Self) from those the user
    // is invited to (Invited).
    assertEquals("Self", row(list, 1).findViewById(R.id.view1).getTag(R.id.view1));
    assertEquals("Invited", row(list, 2).findViewById(R.id.view1).getTag(R.id.view1));
    assertEquals(Arrays.asList(reminderAt(tomorrow, "09:00"), reminderAt(tomorrow, "10:00")),
        reminders());

    // Moving the host's conference into the past makes the refresh drop it, and its reminder is
    // cancelled with it.
    server.conferences(host).get(0).date = LocalDate.now().minusDays(2);
    schedule.refreshListener.onRefresh();
    idle(0);
    assertEquals(Arrays.asList(reminderAt(tomorrow, "09:00")), reminders());
    schedule("Lunch", tomorrow, "12:00", host);
    schedule.refreshListener.onRefresh();
    idle(0);

    // After the API address changes, a newly built schedule screen must still show the list from
    // the last refresh, Standup and Lunch.
    System.setProperty("conference.api.url", server.url() + "/offline");
    ScheduleConfActivity again = Robolectric.buildActivity(ScheduleConfActivity.class).setup().get();
    idle(0);
    assertEquals(Arrays.asList("Scheduled Conferences", "Standup", "Lunch", "History",
        "Old Conferences"), titles(again));
  }

  /** Picks a day and, when the day is taken, a time in the form's date and time pickers. */
  static void pickDate(CreateScheduleActivity create, LocalDate day, int hour, int minute) {
    create.findViewById(R.id.lineardatetime).performClick();
    DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
    // DatePickerDialog counts months from 0, so the month value is lowered by one.
    date.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
    date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle(0);
    // The time picker opens only after an accepted day; a past day is refused with a toast before
    // any time is asked.
    if (ShadowDialog.getLatestDialog() instanceof TimePickerDialog) {
      TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
      time.updateTime(hour, minute);
      time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
    idle(0);
  }

  @Test
  public void createConferenceFromTheScheduleHeader() throws Exception {
    String me = unique("owner");
    ActivityController<ScheduleConfActivity> controller = signUp(me);
    ScheduleConfActivity schedule = controller.get();
    // Paid membership with a blank listen-only pin; the attendee checks below rely on the blank
    // pin.
    server.setMembership(me, "PAID");
    PreferenceManager.getDefaultSharedPreferences(schedule).edit().putInt("membership_type", 2)
        .putString("listen_only_pin", "").commit();
    Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    row(schedule.getListView(), 0).findViewById(R.id.imageView1).performClick();
    // The schedule is paused while the form is open, so resuming it later reloads the list with
    // the new conference.
    controller.pause();
    CreateScheduleActivity create = open(schedule, CreateScheduleActivity.class);
    create.findViewById(R.id.imageView2).performClick();
    // Saving with no attendees is refused first.
    assertEquals("At leaset one attendee required", toast());

    shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
    create.findViewById(R.id.imageView5).performClick();
    assertEquals("Please allow access to Contacts from Settings > Apps > MeetLine > Permissions",
        ShadowToast.getTextOfLatestToast());
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    create.findViewById(R.id.imageView5).performClick();
    ContactsActivity contacts = open(create, ContactsActivity.class);
    ListView people = contacts.getListView();
    // Contacts are grouped under letter headers, so A sits at row 0, Z at row 3 and the contact
    // under Z at row 4.
    assertEquals(Arrays.asList(0, 3, 4), Arrays.asList(rowOf(people, "A"), rowOf(people, "Z"),
        rowOf(people, "Zoe Young")));
    tap(people, 4);
    contacts.searchBox.setText("ann");
    // The search filters off the main thread, so the test waits until the list holds one header
    // and one contact.
    until(() -> people.getAdapter().getCount() == 2);
    TextView name = row(people, 1).findViewById(R.id.textViewnam);
    assertEquals("Anna Bell", name.getText().toString());
    // The three typed letters match the start of the name and carry one highlight span.
    assertEquals(1, ((Spanned) name.getText()).getSpans(0, 3, BackgroundColorSpan.class).length);
    tap(people, 1);
    contacts.findViewById(R.id.textView2).performClick();
    // Clearing the search brings all five rows back; textView1 then confirms the picks.
    until(() -> people.getAdapter().getCount() == 5);
    contacts.findViewById(R.id.textView1).performClick();
    back(contacts, create);

    create.findViewById(R.id.imageView2).performClick();
    assertEquals("Enter conference name", toast());
    // Row 1 holds the contact picked from the search.
    View anna = row(create.attendeeList, 1);
    assertEquals("Anna Bell", ((TextView) anna.findViewById(R.id.nameAttendee)).getText());
    anna.findViewById(R.id.radioL).performClick();
    // Listen-only is refused while the listen-only pin is blank, so the attendee is made admin
    // instead.
    assertTrue(toast().startsWith("Your Listen-Only pin is blank"));
    anna.findViewById(R.id.radioA).performClick();

    LocalDate today = LocalDate.now();
    // Yesterday fails on the date, today at midnight fails on the time, and tomorrow at 10:30 is
    // accepted.
    pickDate(create, today.minusDays(1), 0, 0);
    assertEquals("Please select date greater than the current date", toast());
    pickDate(create, today, 0, 0);
    assertEquals("Please select time greater than the current time", toast());
    pickDate(create, today.plusDays(1), 10, 30);
    assertEquals("10:30", create.startTime);

    create.findViewById(R.id.timecountry).performClick();
    TimezonesActivity zones = open(create, TimezonesActivity.class);
    zones.searchEdit.setText("kolk");
    until(() -> zones.listView.getAdapter().getCount() == 1);
    TextView zone = row(zones.listView, 0).findViewById(R.id.textView1);
    // "Asia/" is five characters long, so the typed "kolk" is highlighted over positions 5 to 9 of
    // the zone name.
    assertEquals(1, ((Spanned) zone.getText()).getSpans(5, 9, BackgroundColorSpan.class).length);
    tap(zones.listView, 0);
    back(zones, create);
    // Picking the zone also fills in its country.
    assertEquals("India", create.countryText.getText().toString());

    create.titleInput.setText("Launch");
    create.descriptionInput.setText("Plans");
    create.findViewById(R.id.imageView2).performClick();
    idle(0);
    assertEquals("Conference created successfully", toast());
    ConferenceServer.Conference made = server.conferences(me).get(0);
    // The first attendee goes out as a participant and the one made admin as an admin participant,
    // while the listen-only list stays empty.
    assertEquals(Arrays.asList("Launch", "Plans", today.plusDays(1) + " 10:30", "Asia/Kolkata",
        "zoe@ex.com", "anna@ex.com", ""), Arrays.asList(made.subject, made.message,
        made.date + " " + made.time, made.timezone, made.participant, made.participantAdmin,
        made.participantListenOnly));
    // Resuming the paused schedule reloads it, so the new conference is the first entry after the
    // header.
    controller.resume();
    idle(0);
    assertEquals("Launch", titles(schedule).get(1));
  }

  @Test
  public void contactsSearchLeavesTheListOnScreenAlone() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
    Adapter all = contacts.getListView().getAdapter();
    contacts.searchBox.setText("a");
    until(() -> contacts.getListView().getAdapter() != all);
    assertEquals(5, all.getCount()); // the filter's thread took no header from under it
  }

  @Test
  public void openConferenceShowsDetailsAndEditsThem() throws Exception {
    String me = unique("editor");
    ScheduleConfActivity schedule = signUp(me).get();
    LocalDate day = LocalDate.now(KOLKATA).plusDays(3);
    schedule("Review", day, "15:45", "zoe@ex.com");
    schedule.refreshListener.onRefresh();
    idle(0);
    // The row's inner layout takes the tap that opens the saved conference.
    row(schedule.getListView(), 1).findViewById(R.id.relativeschedulerow).performClick();
    CreateScheduleActivity form = open(schedule, CreateScheduleActivity.class);
    View save = form.findViewById(R.id.imageView2), edit = form.findViewById(R.id.textView13);
    assertEquals("Review", form.titleInput.getText().toString());
    assertEquals(server.service(me).number, form.serviceNumText.getText().toString());
    assertEquals("zoe@ex.com", form.invitees.get(0).key);
    // A saved conference opens read-only: the title takes no focus, the date and time cannot be
    // picked, and save is hidden.
    assertFalse(form.titleInput.isFocusable() || form.dateTimeLayout.isEnabled());
    assertEquals(View.INVISIBLE, save.getVisibility());

    edit.performClick();
    assertTrue(form.titleInput.isFocusableInTouchMode() && form.dateTimeLayout.isEnabled());
    form.titleInput.setText("Changed");
    // Cancelling the edit restores the stored title and makes the form read-only again.
    form.findViewById(R.id.imageView1).performClick();
    assertEquals("Review", form.titleInput.getText().toString());
    assertFalse(form.titleInput.isFocusable() || form.dateTimeLayout.isEnabled());

    edit.performClick();
    form.titleInput.setText("Renamed");
    // Saving the edit finishes the form and updates the server's copy, keeping the date, time and
    // participant.
    save.performClick();
    idle(0);
    assertTrue(form.isFinishing());
    ConferenceServer.Conference saved = server.conferences(me).get(0);
    assertEquals(Arrays.asList("Renamed", day + " 15:45", "zoe@ex.com"),
        Arrays.asList(saved.subject, saved.date + " " + saved.time, saved.participant));
  }
}
