/*
 * Drives the conference screens end to end against the test server. Helpers store the preferences
 * a signed-up user would have, schedule conferences through the API client, launch the app from
 * its splash, and open or delete rows. Each test then checks both what the screens show and what
 * the server holds. Sign-in must come before scheduling, because a schedule request is sent for
 * the user the client signed up last. Most steps run the main looper with idle so that requests
 * and list reloads finish before the assertions.
 */
package com.prinonix.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ListActivity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.AppPrefs;
import unnamed.ConferenceApiClient;
import unnamed.HexSerializer;

public class ConferenceJobsTest extends AppTestBase {

  /**
   * Opens the sign-up screen (it stores the time zones) and stores what sign-up, the conference
   * service and the access number choice store.
   */
  static void signIn(String email, ApiResponse service, boolean chosen) {
    // Building the sign-up activity is needed for its side effect of storing the time zones; after
    // that the activity is only used as a context for the preferences.
    Activity main = Robolectric.buildActivity(MainConferenceActivity.class).setup().get();
    // Commit writes the preferences at once, so the splash launched later already sees a created
    // user with a started schedule. An empty access number makes joining ask for one, while the
    // fixed number marks it as already chosen.
    PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("usercreated", true)
        .putBoolean("isschedulestarted", true).putString("user_id", AppPrefs.userId)
        .putInt("membership_type", 1).putString("useremail", email)
        .putString("usermobilenumber", "9876543210").putString("usercountrycode", "91")
        .putString("number", service.number)
        .putString("useraccessnumber", chosen ? "40001234" : "").putString("userareacode", "11")
        .commit();
    AppPrefs.countryCode = "";
  }

  /** Schedules a conference, in the given number of days, for the signed-up user. */
  static void schedule(String subject, int days, String hosts, String listeners)
      throws Exception {
    ApiRequest r = new ApiRequest();
    r.subject = subject;
    // Days may be negative: minus two gives a date two days back, which the app lists under Old
    // Conferences instead of the schedule.
    r.startsAtDate = LocalDate.now().plusDays(days).toString();
    r.startsAtTime = "10:00";
    r.lengthInSeconds = "3600";
    r.participants = hosts;
    r.listenOnlyParticipants = listeners;
    // The device's default zone is sent, so the start time is read in the same zone that
    // LocalDate.now() used above.
    r.timezone = TimeZone.getDefault().getID();
    new ConferenceApiClient().send(1, r);
  }

  /**
   * Taps the row with this title and returns the conference form the tap starts. The row must be
   * on the list, since row returns null for a missing title and the click would then fail.
   */
  static CreateScheduleActivity open(ListActivity list, String title) {
    row(list, title).performClick();
    return next(list, CreateScheduleActivity.class);
  }

  /** Launches the app and follows the splash to the schedule screen. */
  static ScheduleConfActivity launch() {
    Activity splash = Robolectric.buildActivity(ConferenceSplashActivity.class).setup().get();
    // Advances the looper one second so the splash goes on to the schedule screen.
    idle(1000);
    return next(splash, ScheduleConfActivity.class);
  }

  /** Long-presses the row and picks Delete from the menu. */
  static void delete(View row) {
    row.performLongClick();
    // The long press shows a list dialog whose item 0 is Delete; idle lets the delete request and
    // the list reload finish.
    shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
    idle(0);
  }

  @Test
  public void deleteConference() throws Exception {
    String email = "deleter@jobs.test";
    signIn(email, signUpThroughClient(email, "9876543210"), false);
    schedule("Budget", 2, email, "");
    schedule("Retro", -2, email, "");
    ScheduleConfActivity screen = launch();
    // Budget is two days ahead, so it sits on the schedule screen, while the past Retro is reached
    // only through the Old Conferences row.
    delete(row(screen, "Budget"));
    assertEquals("Scheduled conference deleted successfully", toast());
    assertNull(row(screen, "Budget"));
    row(screen, "Old Conferences").performClick();
    OldConferenceActivity old = next(screen, OldConferenceActivity.class);
    delete(row(old, "Retro"));
    assertEquals("Scheduled conference deleted successfully", toast());
    assertNull(row(old, "Retro"));
    // Both deletes must reach the server, not only the lists on screen.
    assertTrue(server.conferences(email).isEmpty());
  }

  @Test
  public void ownerJoins() throws Exception {
    String email = "joiner@jobs.test";
    signIn(email, signUpThroughClient(email, "9876543210"), false);
    schedule("Standup", 2, email, "");
    CreateScheduleActivity conf = open(launch(), "Standup");
    View join = conf.findViewById(R.id.joinrelative);
    join.performClick();
    // With no stored access number, the first tap on join asks for one; the positive button opens
    // the access number list for a result.
    AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals("Please select Access Number", shadowOf(ask).getMessage());
    ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle(0);
    // Picks the second number on the list. The next tap on join then fails only for the missing
    // phone permission, and the third tap places the call.
    shadowOf(nextForResult(conf, AccessNumberActivity.class).getListView()).performItemClick(1);
    join.performClick();
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please allow access to Phone"));
    shadowOf(conf.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    join.performClick();
    idle(0);
    Intent call = shadowOf(conf).getNextStartedActivity();
    assertEquals(Intent.ACTION_CALL, call.getAction());
    // The dialled number comes from the access number picked above, and the server records the
    // owner as a NORMAL caller.
    assertEquals("tel:+912240005678", call.getDataString());
    assertEquals("NORMAL", server.service(email).callers.get(0).role);
  }

  @Test
  public void inviteeJoinsWithChosenNumber() throws Exception {
    String host = "organiser@jobs.test";
    String guest = "invitee@jobs.test";
    signUpThroughClient(host, "9876543210");
    schedule("Review", 2, host, guest);
    // The guest signs in last with an access number already chosen, so join offers a popup list of
    // numbers instead of the dialog.
    signIn(guest, signUpThroughClient(guest, "9876543210"), true);
    CreateScheduleActivity conf = open(launch(), "Review");
    shadowOf(conf.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    conf.findViewById(R.id.joinrelative).performClick();
    // The popup is the most recently added window, so the list is searched for in the last of the
    // window views.
    ArrayList<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
    ListView menu = find(windows.get(windows.size() - 1));
    for (int i = 0; i < menu.getCount(); i++) {
      // Only the entry with exactly this label is clicked; if none matches, no call starts and the
      // assertion below fails.
      if (menu.getAdapter().getItem(i).toString().equals("Kolkata +91 3340007890")) {
        menu.performItemClick(null, i, i);
      }
    }
    idle(0);
    assertEquals("tel:+913340007890", shadowOf(conf).getNextStartedActivity().getDataString());
    // The guest was invited as a listen-only participant, so the host's service records the caller
    // with that role.
    assertEquals("LISTEN ONLY", server.service(host).callers.get(0).role);
  }

  /**
   * Depth-first search that returns the first ListView in the tree, or null if there is none. The
   * instanceof check in the loop condition stops at once for a view that is not a group.
   */
  static ListView find(View view) {
    if (view instanceof ListView) {
      return (ListView) view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      ListView list = find(((ViewGroup) view).getChildAt(i));
      if (list != null) {
        return list;
      }
    }
    return null;
  }

  @Test
  public void conferenceWithoutDescriptionOpens() throws Exception {
    Robolectric.buildActivity(MainConferenceActivity.class).setup(); // stores the time zones
    // The row is built by hand with null as its last value and passed as the hex string the form
    // reads under "obj". The form must open and leave the description empty.
    ListRow row = new ListRow(0, "Sync", "2030-01-02", "10:00 AM", "9", "a@ex.com", "", "",
        "Asia/Kolkata", "1111", "5550100", "2222", "3333", null);
    Intent intent = new Intent().putExtra("confid", "9").putExtra("self", "Self")
        .putExtra("obj", HexSerializer.toHexString(row));
    CreateScheduleActivity conf =
        Robolectric.buildActivity(CreateScheduleActivity.class, intent).setup().get();
    assertEquals("Sync", conf.titleInput.getText().toString());
    assertEquals("", conf.descriptionInput.getText().toString());
  }

  @Test
  public void oldConferences() throws Exception {
    String email = "historian@jobs.test";
    signIn(email, signUpThroughClient(email, "9876543210"), false);
    schedule("Retro", -2, email, "");
    ScheduleConfActivity screen = launch();
    assertNull(row(screen, "Retro"));
    // While the API address points at another path, the old list must still show Retro. Restoring
    // the address afterwards lets the refresh below fetch the newly scheduled Review.
    System.setProperty("conference.api.url", server.url() + "/down");
    row(screen, "Old Conferences").performClick();
    OldConferenceActivity old = next(screen, OldConferenceActivity.class);
    assertNotNull(row(old, "Retro"));
    System.setProperty("conference.api.url", server.url());
    schedule("Review", -3, email, "");
    // Calls the pull-to-refresh listener directly instead of performing a swipe.
    old.refreshListener.onRefresh();
    idle(0);
    assertNotNull(row(old, "Review"));
    row(old, "Retro").performClick();
    CreateScheduleActivity conf = next(old, CreateScheduleActivity.class);
    assertEquals("Retro", conf.titleInput.getText().toString());
    // A past conference opens read-only: the title takes no focus and the join button is hidden.
    assertFalse(conf.titleInput.isFocusable());
    assertEquals(View.INVISIBLE, conf.findViewById(R.id.joinrelative).getVisibility());
  }

  @Test
  public void reminder() throws Exception {
    String email = "reminded@jobs.test";
    signIn(email, signUpThroughClient(email, "9876543210"), false);
    schedule("Standup", 1, email, "");
    Application app = launch().getApplication();
    ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    // Fires the earliest scheduled alarm, which is the reminder for tomorrow's Standup.
    alarms.fireAlarm(alarms.peekNextScheduledAlarm());
    idle(0);
    Notification note =
        shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
    assertEquals("Your conference ' Standup ' is going to start in 10 minutes",
        note.extras.getString(Notification.EXTRA_TEXT));
    // The notification's saved intent starts the schedule screen, which goes on to open the
    // conference form without any tap.
    ScheduleConfActivity screen = Robolectric.buildActivity(ScheduleConfActivity.class,
        shadowOf(note.contentIntent).getSavedIntent()).setup().get();
    idle(0);
    // This only looks the row up; the form checked below was started by the notification's intent.
    row(screen, "Standup");
    assertEquals("Standup",
        next(screen, CreateScheduleActivity.class).titleInput.getText().toString());
  }
}
