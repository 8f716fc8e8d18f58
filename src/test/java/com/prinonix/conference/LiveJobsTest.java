/*
 * Exercises a paid host's live screens: the management console that lists, mutes and removes
 * callers, the call history, and the paged recordings with their player. paidHost sets up a host
 * with a conference service, paid membership, contact access and a contacts provider. join and all
 * then drive the test server through the app's own API requests, and start opens the schedule
 * screen from the splash to reach each screen. Each test compares the rows on screen with the
 * callers, calls and recordings the server keeps for the host's service.
 */
package com.prinonix.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import server.ConferenceServer;
import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.AppPrefs;
import unnamed.ConferenceApiClient;

/** Issue 6, jobs 1-3: the management console, the conference call history, the recordings. */
public class LiveJobsTest extends AppTestBase {

  /**
   * Set by paidHost; join dials into the number of this service.
   */
  String email;
  ApiResponse service;

  /**
   * A paid host with a conference service, and the preferences the app keeps at sign-up and at a
   * paid login; contacts may be read.
   */
  void paidHost() throws Exception {
    email = unique("5550100");
    service = signUpThroughClient(email, "5550100");
    server.setMembership(email, "PAID");
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putBoolean("usercreated", true).putString("user_id", AppPrefs.userId)
        .putInt("membership_type", 2).putBoolean("isschedulestarted", true).commit();
    // Contact access and the provider let screens show a contact's name instead of the number when
    // one matches.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CONTACTS");
    Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
  }

  /** A new caller joins the host's conference with this pin, as the app joins (request 15). */
  void join(String phone, String pin) throws Exception {
    // Signing up the caller changes AppPrefs.userId, so the host's id is saved here and put back
    // after the join request; later requests then act for the host again.
    String host = AppPrefs.userId;
    ApiRequest r = new ApiRequest();
    r.email = unique(phone);
    signUpThroughClient(r.email, phone);
    r.mobilePhone = phone;
    r.pin = pin;
    r.targetId = service.number;
    new ConferenceApiClient().send(15, r);
    AppPrefs.userId = host;
  }

  /** The host mutes all or unmutes all and may hang up on all (request 18, as the app sends it). */
  static void all(String mute, String kick) throws Exception {
    ApiRequest all = new ApiRequest();
    // The mute and kick values are strings: all("true", "") mutes everyone without hanging up, and
    // all("", "true") hangs up on everyone, which ends their calls.
    all.muteAllEnabled = true;
    all.muteValue = mute;
    all.kickValue = kick;
    new ConferenceApiClient().send(18, all);
  }

  /** Starts the app from its splash and taps a row of the schedule screen (null: none). */
  static ScheduleConfActivity start(String title) {
    Activity splash = Robolectric.buildActivity(ConferenceSplashActivity.class).setup().get();
    // One second of looper time lets the splash move on to the schedule screen.
    idle(1000);
    ScheduleConfActivity home = next(splash, ScheduleConfActivity.class);
    if (title != null) {
      row(home, title).performClick();
    }
    return home;
  }

  static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  @Test
  public void consoleListsCallersAndMutesAndKicksThem() throws Exception {
    paidHost();
    // Joining with the admin, normal and listen-only pins in that order gives one caller of each
    // role.
    join("5550101", service.adminPin);
    join("5550102", service.pin);
    join("5550103", service.listenOnlyPin);
    all("true", "");
    ScheduleConfActivity home = start(null);
    home.findViewById(R.id.textView6).performClick();
    ManagementConsoleActivity console = next(home, ManagementConsoleActivity.class);
    ListView list = console.getListView();
    ConferenceServer.Service live = server.service(email);

    // Row 0 of the console is not a caller, so caller i sits at row i + 1. The colour marks the
    // role: red for admin, blue for normal, grey for listen-only. The second caller shows a
    // contact name, and the listen-only caller has no mute icon.
    int[] colours = { R.color.red, R.color.bluelight, R.color.gray_listen_only };
    String[] names = { "5550101", "Bob Guest", "5550103" };
    for (int i = 0; i < 3; i++) {
      View row = row(list, i + 1);
      assertEquals(names[i], text(row, R.id.textView1m));
      assertEquals("555010" + (i + 1), text(row, R.id.textView2m));
      assertEquals(console.getResources().getColor(colours[i]),
          ((ColorDrawable) row.findViewById(R.id.viewRole).getBackground()).getColor());
      assertEquals(i == 2 ? View.INVISIBLE : View.VISIBLE,
          row.findViewById(R.id.imageView1m).getVisibility());
    }
    assertEquals(View.VISIBLE, console.kickAllLayout.getVisibility());
    // The earlier mute-all left the service muted, so the button offers to unmute.
    assertEquals("Unmute all", console.muteAllButton.getText().toString());

    join("5550104", service.pin);
    console.refreshListener.onRefresh();
    idle(0);
    // Four callers plus the leading row make five after a manual refresh.
    assertEquals(5, list.getCount());
    join("5550105", service.pin);
    // No refresh is called here: ten seconds of looper time must be enough for the console to
    // reload on its own and show the fifth caller.
    idle(10000);
    assertEquals(6, list.getCount());

    // Row 2 is the normal caller, muted by the earlier mute-all. Each tap on its icon flips its
    // muted state on the server and swaps the icon.
    ImageView icon = row(list, 2).findViewById(R.id.imageView1m);
    assertEquals(console.getDrawable(R.drawable.detail_mute_off).getConstantState(),
        icon.getDrawable().getConstantState());
    icon.performClick();
    idle(0);
    assertTrue(!live.callers.get(1).muted);
    icon = row(list, 2).findViewById(R.id.imageView1m);
    assertEquals(console.getDrawable(R.drawable.detail_mute_on).getConstantState(),
        icon.getDrawable().getConstantState());
    icon.performClick();
    idle(0);
    assertTrue(live.callers.get(1).muted);

    console.muteAllButton.performClick();
    idle(0);
    // Unmute all leaves the listen-only caller muted.
    assertTrue(!live.muted && !live.callers.get(0).muted && live.callers.get(2).muted);
    console.muteAllButton.performClick();
    idle(0);
    assertTrue(live.muted && live.callers.get(0).muted && live.callers.get(4).muted);

    // Tapping the title enters edit mode, labelled Done, where rows show a kick icon.
    console.titleView.performClick();
    assertEquals("Done", console.titleView.getText().toString());
    View kick = row(list, 2).findViewById(R.id.imageView2m);
    assertEquals(View.VISIBLE, kick.getVisibility());
    kick.performClick();
    idle(0);
    assertEquals(4, live.callers.size());
    // Removing the normal caller moves the listen-only caller up into row 2.
    assertEquals("5550103", text(row(list, 2), R.id.textView2m));

    // Hanging up on all empties the service, leaving only the leading row and hiding the kick-all
    // bar.
    console.findViewById(R.id.textView4).performClick();
    idle(0);
    assertEquals(0, live.callers.size());
    assertEquals(1, list.getCount());
    assertEquals(View.INVISIBLE, console.kickAllLayout.getVisibility());
  }

  @Test
  public void callHistoryListsTheCallsWithContactNameDurationAndDate() throws Exception {
    paidHost();
    join("5550102", service.pin);
    join("5550103", service.pin);
    // Hanging up on both callers ends their calls, so both appear in the history.
    all("", "true");
    ScheduleConfActivity home = start("Conference Call History");
    ListView list = next(home, CallHistoryActivity.class).getListView();

    assertEquals(2, list.getCount());
    String[] names = { "5550103", "Bob Guest" };
    for (int i = 0; i < 2; i++) {
      // Rows run newest first, so row i matches call 1 - i. Duration is in whole seconds by
      // integer division, so a 2500 ms call shows as "2 sec".
      ConferenceServer.Caller call = server.service(email).calls.get(1 - i);
      View row = row(list, i);
      assertEquals(names[i], text(row, R.id.textView4));
      assertEquals((call.leftAt - call.joinedAt) / 1000 + " sec", text(row, R.id.textView3));
      // History dates use a 12-hour clock with AM or PM.
      assertEquals(new SimpleDateFormat("dd MMM yyyy hh:mm a").format(new Date(call.joinedAt)),
          text(row, R.id.textView1));
    }
  }

  @Test
  public void recordingsComeTwentyAPageAndOpenInThePlayer() throws Exception {
    paidHost();
    ApiRequest options = new ApiRequest();
    options.servicePin = service.pin;
    options.adminPin = service.adminPin;
    options.listenOnlyPin = service.listenOnlyPin;
    options.recordConferences = "1";
    // Request 8 sends the service's three pins with recording switched on, so each call below is
    // recorded.
    new ConferenceApiClient().send(8, options);
    // Twenty-one rounds of joining and hanging up make one recording more than a page holds.
    for (int i = 0; i < 21; i++) {
      join("5550102", service.pin);
      all("", "true");
    }
    // The page counter is static, so it is set back to the first page before the screen loads.
    AppPrefs.currentPage = 1;
    RecordedHistoryActivity recorded =
        next(start("My Recorded Conferences"), RecordedHistoryActivity.class);
    ListView list = recorded.listView;
    // Footer views are left out of the count. The first page holds exactly 20 recordings, and
    // position 20 shows Load more.
    assertEquals(20, list.getCount() - list.getFooterViewsCount());
    View more = row(list, 20).findViewById(R.id.loadMore);
    assertEquals(View.VISIBLE, more.getVisibility());
    more.performClick();
    idle(0);
    // The second page adds the last recording, and no position from 21 on shows Load more, since
    // nothing is left to load.
    assertEquals(21, list.getCount() - list.getFooterViewsCount());
    for (int i = 21; i < list.getCount(); i++) {
      assertEquals(View.GONE, row(list, i).findViewById(R.id.loadMore).getVisibility());
    }

    // Each recording array holds its id, start time and length in seconds. The first one made is
    // the last row shown, at position 20.
    long[] first = server.service(email).recordings.get(0);
    View row = row(list, 20);
    assertEquals(first[2] + " sec", text(row, R.id.textView3));
    // Recording dates use a 24-hour clock, unlike the call history.
    assertEquals(new SimpleDateFormat("dd MMM yyyy HH:mm").format(new Date(first[1])),
        text(row, R.id.textView1));
    row.findViewById(R.id.imageView1).performClick();
    RecordedCallFilePlay player = next(recorded, RecordedCallFilePlay.class);
    // The player receives the recording's file address on the test server, built from its id.
    String link = server.url() + "/recordings/" + first[0] + ".wav";
    assertEquals(link, player.audioUrl);
    WebView page = player.findViewById(R.id.webviewRecordedCall);
    // The WebView reads data that is not base64 as a URL, so a '#' ends the page there.
    ShadowWebView.LoadData load = shadowOf(page).getLastLoadData();
    String shown = load.encoding.equals("base64") ? new String(Base64.decode(load.data, 0))
        : Uri.decode(load.data.split("#")[0]);
    assertTrue(shown.contains("src=\"" + link + "\""));
  }
}
