/*
 * Drives sign-up, log-in, the legal pages, settings and conference options by typing into views
 * and clicking. Assertions then check the toasts shown, the stored preferences and the records the
 * shared server holds. A screen opens a child for a result, the child is built with nextForResult
 * and used, and back hands its result to the parent. serverReplies swaps in error or unparsable
 * replies partway through a test, and the API URL property is reset wherever later steps need the
 * real server again. The server outlives single tests, so each test signs up under its own e-mail.
 */
package com.prinonix.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ConferenceServer;

/** The account and settings jobs, driven as a user drives them. */
public class AccountJobsTest extends AppTestBase {

  /** Types each text into the view of the same index, then clicks the last id. */
  static void fill(View root, int[] ids, String... texts) {
    // Texts go into ids of the same index, so ids needs at least one more entry than texts. For
    // example SIGN_UP has six ids, five texts fill the first five, and ids[5] is clicked.
    for (int i = 0; i < texts.length; i++) {
      ((TextView) root.findViewById(ids[i])).setText(texts[i]);
    }
    root.findViewById(ids[ids.length - 1]).performClick();
    // Running the looper here makes the click's toasts, dialogs and started activities visible to
    // the very next assertion. Server calls have also finished, since the base class runs tasks in
    // line.
    idle(0);
  }

  /**
   * The decor view is the root so that any view in the window, including one in a dialog's layout,
   * can be found.
   */
  static void fill(Activity a, int[] ids, String... texts) {
    fill(a.getWindow().getDecorView(), ids, texts);
  }

  /**
   * The order matches the five texts that signUp and the tests pass (first name, last name,
   * e-mail, password, phone), with the submit button last as the one fill clicks.
   */
  static final int[] SIGN_UP = { R.id.textFirstname, R.id.textLastname, R.id.editText1,
      R.id.editText2, R.id.editText4, R.id.button1submit };

  /** Types into the country list's search box and waits for the filtered list. */
  static void search(CountrylistActivity list, String text) {
    // The adapter in place before typing is kept, because the wait below ends only once the list
    // holds a different adapter object.
    Object all = list.listView.getAdapter();
    shadowOf(list).setCurrentFocus(list.searchBox); // the user taps the search box
    list.searchBox.setText(text);
    until(() -> list.listView.getAdapter() != all);
  }

  /** Picks the first country matching the search on the list that `from` opened. */
  static void pickCountry(Activity from, String text) {
    // Precondition: `from` has already started the country list for a result. Tapping row 0
    // finishes the list, and back delivers the choice to `from`.
    CountrylistActivity list = nextForResult(from, CountrylistActivity.class);
    search(list, text);
    tap(list.listView, 0);
    back(list, from);
  }

  /** From the app's start: the splash routes a new user to the sign-up screen. */
  static MainConferenceActivity start() {
    // idle(1000) lets the splash's delayed routing run. next then asserts that the sign-up screen
    // was started, which holds only when no user is stored yet.
    Activity splash = Robolectric.buildActivity(ConferenceSplashActivity.class).setup().get();
    idle(1000);
    return next(splash, MainConferenceActivity.class);
  }

  /** Signs up (or, for a taken e-mail, logs in) on the sign-up screen with India's code. */
  static void signUp(MainConferenceActivity main, String email, String password) {
    // The country must be picked before submitting, or the form is refused with the country-code
    // toast checked in the first test.
    main.countryCodeButton.performClick();
    pickCountry(main, "india");
    fill(main, SIGN_UP, "Ann", "Lee", email, password, "98765432");
  }

  @Test
  public void signUpCreatesAccountServiceAndAccessNumber() {
    MainConferenceActivity main = start();
    String email = "signup@example.com";
    // Each row holds five field texts and the expected toast. Each row spoils one field, and the
    // last row is valid except that no country has been picked yet.
    String[][] wrong = { { "", "Lee", email, "secret1", "987654", "Please enter first name" },
        { "Ann", "", email, "secret1", "987654", "Please enter last name" },
        { "Ann", "Lee", "", "secret1", "987654", "Please enter email address" },
        { "Ann", "Lee", "ann@", "secret1", "987654", "Please enter valid email address" },
        { "Ann", "Lee", email, "", "987654", "Please enter password" },
        { "Ann", "Lee", email, "secret1", "987654", "Please select country code" } };
    for (String[] c : wrong) {
      fill(main, SIGN_UP, c[0], c[1], c[2], c[3], c[4]);
      assertEquals(c[5], toast());
    }
    // Error toasts carry the red translucent background; the options test checks the green one for
    // success.
    assertEquals(main.getResources().getColor(R.color.red_transperent),
        ((ColorDrawable) ShadowToast.getLatestToast().getView().getBackground()).getColor());

    main.countryCodeButton.performClick();
    CountrylistActivity list = nextForResult(main, CountrylistActivity.class);
    // Before any search, row 0 is a section entry whose value is the letter A, and countries
    // follow it.
    assertEquals("A", ((CountryEntry) list.listView.getAdapter().getItem(0)).value);
    assertEquals("Argentina", ((CountryEntry) list.listView.getAdapter().getItem(1)).name);
    search(list, "Ind");
    // "Ind" leaves only India and Indonesia, with no section rows.
    assertEquals(2, list.listView.getAdapter().getCount()); // India, Indonesia
    Spanned row = (Spanned) ((TextView) list.listView.getAdapter().getView(1, null, list.listView)
        .findViewById(R.id.textviewfortime)).getText();
    assertEquals("Indonesia", row.toString());
    // The typed match is marked with a BackgroundColorSpan. "Ind" has three letters, so in
    // "Indonesia" (0 to 9) the span ends at 3.
    assertEquals(3, row.getSpanEnd(row.getSpans(0, 9, BackgroundColorSpan.class)[0]));
    tap(list.listView, 0);
    back(list, main);
    // The button shows the two-letter code IN, while the account is stored with the dial code 91
    // (checked below).
    assertEquals("IN", main.countryCodeButton.getText().toString());

    // Each row is {phone, password, toast}; fill takes the password from c[1] and the phone from
    // c[0].
    String[][] phones = { { "", "secret1", "Please enter phone number" },
        { "12345", "secret1", "Please enter valid phone number" },
        { "987654", "short", "Password should be minimum 6 characters long" } };
    for (String[] c : phones) {
      fill(main, SIGN_UP, "Ann", "Lee", email, c[1], c[0]);
      assertEquals(c[2], toast());
    }
    // None of the refused submits created an account.
    assertNull(server.user(email));

    fill(main, SIGN_UP, "Ann", "Lee", email, "secret1", "98765432");
    ConferenceServer.User user = server.user(email);
    assertEquals("91", user.country);
    // The password is not kept in preferences after sign-up.
    assertFalse(main.prefs.contains("userpassword"));
    // The splash's preferences hold the device token, and the same value must reach the server's
    // user record.
    String token = main.getSharedPreferences("ConferenceSplashActivity", 0)
        .getString("registration_id", "");
    assertTrue(token.length() > 0);
    assertEquals(token, user.deviceToken);
    assertEquals(server.service(email).number,
        PreferenceManager.getDefaultSharedPreferences(main).getString("number", ""));
    // Row 1 of the access list gives +912240005678. In the next test row 0 gives +911140001234.
    pickAccessNumber(main, 1);
    ScheduleConfActivity schedule = next(main, ScheduleConfActivity.class);
    assertEquals("98765432", schedule.mobileView.getText().toString());
    assertEquals("+912240005678", schedule.numberView.getText().toString());
  }

  @Test
  public void takenEmailLogsInOrOffersForgotPassword() {
    MainConferenceActivity main = Robolectric.buildActivity(MainConferenceActivity.class).setup()
        .get();
    String email = "taken@example.com";
    // The first submit creates the account. The paid membership is set afterwards so that a later
    // log-in sees it.
    signUp(main, email, "secret1");
    server.setMembership(email, "PAID");
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);

    // A wrong password for a taken e-mail fails the log-in and opens a dialog at the bottom of the
    // screen.
    fill(main, SIGN_UP, "Ann", "Lee", email, "wrong12", "98765432");
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
    dialog.findViewById(R.id.forgot_pass).performClick();
    // Forgot-password starts a chooser wrapping a send intent to support, with the user's e-mail
    // in its text.
    Intent mail = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
    Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("support@prinonix.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(email));
    dialog.findViewById(R.id.forgot_pass_cross).performClick();
    assertFalse(dialog.isShowing());
    // The default true makes a missing key fail, so false must actually have been written.
    assertFalse(prefs.getBoolean("userauthenticated", true));

    // Clearing makes sure the number and pins below come from this log-in and not from the earlier
    // sign-up.
    prefs.edit().clear().commit(); // as on a new phone
    fill(main, SIGN_UP, "Ann", "Lee", email, "secret1", "98765432");
    ConferenceServer.Service service = server.service(email);
    assertEquals(service.number, prefs.getString("number", ""));
    assertEquals(service.pin, prefs.getString("pin", ""));
    assertEquals(service.adminPin, prefs.getString("admin_pin", ""));
    // A paid membership is stored as 2; the default 0 would show that nothing was written.
    assertEquals(2, prefs.getInt("membership_type", 0));
    pickAccessNumber(main, 0);
    ScheduleConfActivity schedule = next(main, ScheduleConfActivity.class);
    assertEquals("+911140001234", schedule.numberView.getText().toString());
  }

  @Test
  public void signUpShowsFailedRepliesAndKeepsTheStoredPins() throws Exception {
    MainConferenceActivity main = Robolectric.buildActivity(MainConferenceActivity.class).setup()
        .get();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
    // A pin stored beforehand; every failed path below must leave it as 1234.
    prefs.edit().putString("pin", "1234").commit();
    main.countryCodeButton.performClick();
    pickCountry(main, "india");
    // A 422 reply's error_desc text is shown as the toast, and no dialog is left showing.
    serverReplies("422 {\"error_desc\":\"Mobile phone is invalid\"}");
    fill(main, SIGN_UP, "Ann", "Lee", "ann@example.com", "secret1", "98765432");
    assertEquals("Mobile phone is invalid", toast());
    assertFalse(ShadowDialog.getLatestDialog().isShowing());

    String taken = "422 {\"error_desc\":\"Email has already been taken\"}";
    // "Email has already been taken" makes the app log in instead. The log-in body is not JSON, so
    // the user stays unauthenticated.
    serverReplies(taken, "200 <html>"); // the log-in reply does not parse
    fill(main, SIGN_UP, "Ann", "Lee", "ann@example.com", "secret1", "98765432");
    assertFalse(prefs.getBoolean("userauthenticated", false));
    // logged in, then the reply with the account's service, or the new service's, does not parse
    for (String service : new String[] { "true", "false" }) {
      // Third reply is unparsable: with conference_service true the app fetches the account's
      // service, with false it creates one. Either way the toast is "No response from server", the
      // pin is kept and no access-number screen opens.
      serverReplies(taken, "200 {\"user_login\":{\"user_id\":\"7\",\"login\":\"ann\","
          + "\"status\":\"ACTIVATED\",\"membership_type\":\"FREE\",\"conference_service\":"
          + service + "}}", "200 <html>");
      fill(main, SIGN_UP, "Ann", "Lee", "ann@example.com", "secret1", "98765432");
      assertEquals("No response from server", toast());
      assertEquals("1234", prefs.getString("pin", ""));
      assertNull(shadowOf(main).getNextStartedActivityForResult());
    }
  }

  @Test
  public void termsAndPrivacyLinksShowTheirPages() throws Exception {
    Activity main = Robolectric.buildActivity(MainConferenceActivity.class).setup().get();
    Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
    Object[][] links = { { main, R.id.textView1, "TermsOfService.html" },
        { main, R.id.textView2, "PrivacyPolicy.html" },
        { about, R.id.textView7, "TermsOfService.html" },
        { about, R.id.textView6, "PrivacyPolicy.html" } };
    for (Object[] link : links) {
      Activity from = (Activity) link[0];
      from.findViewById((Integer) link[1]).performClick();
      TermsActivity terms = next(from, TermsActivity.class);
      // The page's WebView is the first child of the content view. Its loaded data must equal the
      // asset file read as UTF-8.
      WebView web = (WebView) ((ViewGroup) terms.findViewById(android.R.id.content)).getChildAt(0);
      String page = new String(from.getAssets().open((String) link[2]).readAllBytes(), "UTF-8");
      assertEquals(page, shadowOf(web).getLastLoadDataWithBaseURL().data);
    }
  }

  /**
   * New password, confirmation, then the save button.
   */
  static final int[] PASSWORDS = { R.id.editText1, R.id.editText2, R.id.button1 };

  @Test
  public void settingsChangeProfileAccessNumberAndUser() throws Exception {
    MainConferenceActivity main = start();
    String email = "settings@example.com";
    signUp(main, email, "secret1");
    pickAccessNumber(main, 0);
    ScheduleConfActivity schedule = next(main, ScheduleConfActivity.class);
    schedule.findViewById(R.id.imageView1).performClick();
    SettingsActivity settings = next(schedule, SettingsActivity.class);
    ListView rows = settings.getListView();
    // Row 0 summarises the account. Access number +911140001234 appears as its local part with
    // area code 11 in brackets: 40001234(11).
    assertEquals(email + "\n\nPhone Number : 98765432\n\nAccess Number : 40001234(11)",
        rows.getAdapter().getItem(0));

    tap(rows, 1);
    View dialog = settings.changePassDialog.getWindow().getDecorView();
    // Each row is {new, confirm, toast}; none of them may change the server's password.
    String[][] refused = { { "", "", "Please enter a new password" },
        { "abc12", "", "Please confirm the new password" },
        { "abc12", "abc12", "Password should be minimum 6 characters long" },
        { "newpass1", "newpass2", "Passwords do not match" } };
    for (String[] c : refused) {
      fill(dialog, PASSWORDS, c[0], c[1]);
      assertEquals(c[2], toast());
    }
    assertEquals("secret1", server.user(email).password);
    tap(rows, 1);
    fill(settings.changePassDialog.getWindow().getDecorView(), PASSWORDS, "newpass1", "newpass1");
    assertEquals("newpass1", server.user(email).password);
    assertFalse(settings.preferences.contains("userpassword")); // no password kept in plain text
    assertEquals("Changes saved successfully", toast());
    // After one success, an unparsable reply must not count as saved. The URL is restored
    // afterwards for the remaining rows.
    serverReplies("200 <html>"); // a reply that does not parse is no success
    tap(rows, 1);
    fill(settings.changePassDialog.getWindow().getDecorView(), PASSWORDS, "newpass2", "newpass2");
    assertEquals("No response from server", toast());
    System.setProperty("conference.api.url", server.url());

    tap(rows, 2);
    dialog = settings.changePassDialog.getWindow().getDecorView();
    // Tapping the country field opens the country list from settings for a result; France gives
    // dial code 33.
    dialog.findViewById(R.id.editText1).performClick();
    pickCountry(settings, "france");
    // This dialog has only the phone field and its button, so one text fills it.
    fill(dialog, new int[] { R.id.editText2, R.id.button1 }, "0611223344");
    assertEquals("33", server.user(email).country);
    assertEquals("0611223344", server.user(email).mobilePhone);
    assertTrue(rows.getAdapter().getItem(0).toString().contains("Phone Number : 0611223344"));

    // Row 5 reopens the access list. Row 2 is stored under useraccessnumber as 40009012.
    tap(rows, 5);
    pickAccessNumber(settings, 2);
    assertEquals("Access number saved", toast());
    assertEquals("40009012", settings.preferences.getString("useraccessnumber", ""));

    tap(rows, 6);
    next(settings, AboutActivity.class);

    // Row 3 asks for confirmation before logging out. Confirming clears the stored user id and the
    // server's device token, closes the schedule and settings screens and opens sign-up.
    tap(rows, 3);
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
        .performClick();
    idle(0);
    assertEquals("", settings.preferences.getString("user_id", "?"));
    assertEquals("", server.user(email).deviceToken);
    assertFalse(settings.preferences.getBoolean("userauthenticated", true));
    assertTrue(schedule.isFinishing() && settings.isFinishing());
    main = next(settings, MainConferenceActivity.class);
    // With a stored user again, the splash now routes straight to the schedule screen rather than
    // to sign-up as in start().
    signUp(main, "settings2@example.com", "secret1"); // a new user signs up, then starts again
    pickAccessNumber(main, 0);
    next(main, ScheduleConfActivity.class);
    Activity splash = Robolectric.buildActivity(ConferenceSplashActivity.class).setup().get();
    idle(1000);
    next(splash, ScheduleConfActivity.class);
  }

  @Test
  public void conferenceOptionsLoadToggleAndSave() throws Exception {
    MainConferenceActivity main = Robolectric.buildActivity(MainConferenceActivity.class).setup()
        .get();
    String email = "options@example.com";
    signUp(main, email, "secret1");
    server.setMembership(email, "PAID");
    // The e-mail is taken, so this submit logs in and stores the now-paid account's service and
    // pins.
    fill(main, SIGN_UP, "Ann", "Lee", email, "secret1", "98765432"); // logs in as paid
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    tap(settings.getListView(), 4);
    SettingsoptionsActivity options = next(settings, SettingsoptionsActivity.class);
    ConferenceServer.Service service = server.service(email);
    assertEquals(service.adminPin, options.adminPinEdit.getText().toString());
    assertEquals(service.listenOnlyPin, options.listenOnlyPinEdit.getText().toString());

    // Switching quiet mode off clears unmute-request and self-unmute. Turning pin-less on makes
    // unmute-request clickable again.
    options.quietModeToggle.performClick();
    options.unmuteRequestToggle.performClick();
    options.selfUnmuteToggle.performClick();
    options.quietModeToggle.performClick(); // off: the options that hang on it go off
    assertFalse(options.selfUnmuteToggle.isChecked() || options.unmuteRequestToggle.isChecked());
    assertFalse(options.unmuteRequestToggle.isClickable() || options.quietModeToggle.isClickable());
    options.pinLessToggle.performClick();
    assertTrue(options.unmuteRequestToggle.isClickable());
    options.waitForAdminToggle.performClick();
    options.recordConferenceToggle.performClick();
    options.musicOnHoldToggle.performClick();

    int[] pins = { R.id.editText1, R.id.editText2, R.id.editText3, R.id.imageView2 };
    // Conference, admin and listen-only pins must each have exactly four digits; imageView2 saves.
    // The rows try 2, 3 and 5 digits.
    String[][] refused = { { "12", "5678", "9012", "Conference pin must be 4 digit long" },
        { "1234", "567", "9012", "Admin pin must be 4 digit long" },
        { "1234", "5678", "90123", "Listen only pin must be 4 digit long" } };
    for (String[] c : refused) {
      fill(options, pins, c[0], c[1], c[2]);
      assertEquals(c[3], toast());
    }
    // Refused saves leave the server's option string empty.
    assertEquals("", service.options);
    fill(options, pins, "1234", "5678", "9012");
    assertTrue(options.isFinishing());
    assertEquals("Changes saved succeessfully", toast());
    // A successful save closes the screen and shows the green translucent toast.
    assertEquals(options.getResources().getColor(R.color.green_transperent),
        ((ColorDrawable) ShadowToast.getLatestToast().getView().getBackground()).getColor());
    // The server's option string and pins must match the toggles left on and the three typed pins.
    assertEquals("wrMe", service.options);
    assertEquals("1234 5678 9012",
        service.pin + " " + service.adminPin + " " + service.listenOnlyPin);

    // Reopening the screen loads the saved admin pin and toggle states back.
    tap(settings.getListView(), 4);
    options = next(settings, SettingsoptionsActivity.class);
    assertEquals("5678", options.adminPinEdit.getText().toString());
    assertTrue(options.waitForAdminToggle.isChecked() && options.recordConferenceToggle.isChecked()
        && options.musicOnHoldToggle.isChecked() && options.pinLessToggle.isChecked());
    assertFalse(options.quietModeToggle.isChecked() || options.announceNameToggle.isChecked());

    // With unparsable replies, the reopened screen still shows pin 5678 from preferences. Saving
    // toasts the failure and keeps the screen open.
    serverReplies("200 <html>"); // replies that do not parse keep the pins and the screen
    options.finish();
    tap(settings.getListView(), 4);
    options = next(settings, SettingsoptionsActivity.class);
    assertEquals("5678", options.adminPinEdit.getText().toString());
    assertEquals("5678", options.preferences.getString("admin_pin", ""));
    options.findViewById(R.id.imageView2).performClick();
    idle(0);
    assertEquals("No response from server", toast());
    assertFalse(options.isFinishing());
  }
}
