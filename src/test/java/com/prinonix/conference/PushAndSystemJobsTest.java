/*
 * Checks how the app responds to pushes, lost connectivity and uncaught crashes. push imitates the
 * push service's broadcast, confirms the receiver started the push intent service, runs that
 * service's work on its own looper, and checks that the wake lock was released. The tests then
 * read the notifications, toasts or started activities that result. The process importance set for
 * the app decides whether a push shows as a notification or as a toast. A shadow of Process lets
 * the crash handler run to its end inside the test.
 */
package com.prinonix.conference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.prinonix.gcm.GcmIntentService;

import java.io.IOException;
import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ApiRequest;
import unnamed.AppPrefs;
import unnamed.ConferenceApiClient;

public class PushAndSystemJobsTest extends AppTestBase {

  final Application app = RuntimeEnvironment.getApplication();

  /** Sends a push as the push service does, then runs the service that the receiver started. */
  void push(String type, String... extras) {
    Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE")
        .addCategory(app.getPackageName()).putExtra("message_type", type);
    // Extras come as key and value pairs, so an odd count would read past the end of the array.
    for (int i = 0; i < extras.length; i += 2) {
      intent.putExtra(extras[i], extras[i + 1]);
    }
    app.sendBroadcast(intent);
    idle(0);
    Intent started = shadowOf(app).getNextStartedService();
    assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
    GcmIntentService service =
        Robolectric.buildService(GcmIntentService.class, started).create().startCommand(0, 1).get();
    shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();
    idle(0);
    // The wake lock taken for the push must be released once the service has run.
    assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
  }

  /**
   * Notifications are looked up by id: a conference push uses the conference id, and the push
   * error notices use 0.
   */
  Notification notification(int id) {
    return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
        .getNotification(id);
  }

  Intent nextActivity(Class<?> type) {
    Intent intent = shadowOf(app).getNextStartedActivity();
    assertEquals(type.getName(), intent.getComponent().getClassName());
    return intent;
  }

  @Test
  public void pushInBackgroundNotifiesAndOpensItsConference() throws Exception {
    // The app's first start reaches sign-up, which stores the time zones.
    ConferenceSplashActivity splash =
        Robolectric.buildActivity(ConferenceSplashActivity.class).setup().get();
    idle(1000);
    next(splash, MainConferenceActivity.class);
    ApiRequest request = new ApiRequest();
    request.participants = "push1@example.com";
    signUpThroughClient(request.participants, "9876543210");
    request.subject = "Budget";
    request.startsAtDate = LocalDate.now().plusDays(2).toString();
    request.startsAtTime = "10:00";
    new ConferenceApiClient().send(1, request);
    String confId = server.conferences(request.participants).get(0).id;
    PreferenceManager.getDefaultSharedPreferences(app).edit()
        .putString("user_id", AppPrefs.userId).commit();
    // Marking the process as cached makes the push count as arriving in the background, so it
    // shows a notification instead of a toast.
    RunningAppProcessInfo process = new RunningAppProcessInfo(app.getPackageName(), 1, null);
    process.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
    shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
        .setProcesses(Arrays.asList(process));

    // The text carries an escaped Unicode sequence that must appear in the notification as the
    // accented character.
    push(null, "text", "Budget moved to caf\\u00e9", "sc_id", confId);

    Notification shown = notification(Integer.parseInt(confId));
    assertEquals("Budget moved to café", shown.extras.getString(Notification.EXTRA_TEXT));
    // Opening the notification starts the schedule screen with the conference id, and that screen
    // must go on to open the conference's form by itself.
    Intent open = shadowOf(shown.contentIntent).getSavedIntent();
    ScheduleConfActivity schedule =
        Robolectric.buildActivity(ScheduleConfActivity.class, open).setup().get();
    idle(0);
    CreateScheduleActivity conference = next(schedule, CreateScheduleActivity.class);
    assertEquals(confId, conference.getIntent().getStringExtra("confid"));
    assertEquals("Budget", ((TextView) conference.findViewById(R.id.editText1)).getText().toString());
  }

  @Test
  public void pushInFrontShowsGreenToastAndErrorsNotify() {
    // No process list is set here, so the push is handled as arriving in front: a green toast and
    // no notification.
    push(null, "text", "Hello");
    View toast = ShadowToast.getLatestToast().getView();
    assertEquals("Hello", ((TextView) toast.findViewById(R.id.text)).getText().toString());
    assertEquals(app.getResources().getColor(R.color.green_transperent),
        ((ColorDrawable) toast.getBackground()).getColor());
    assertNull(notification(0));

    // Each of these message types posts a notice with id 0, which replaces the one before it.
    push("send_error", "text", "x");
    assertTrue(notification(0).extras.getString(Notification.EXTRA_TEXT).startsWith("Send error: "));
    push("deleted_messages", "total_deleted", "3");
    assertTrue(notification(0).extras.getString(Notification.EXTRA_TEXT)
        .startsWith("Deleted messages on server: "));
  }

  @Test
  public void lostConnectionOpensDialogThatTellsAndCloses() {
    Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
    app.sendBroadcast(change);
    idle(0);
    // A connectivity broadcast without the no-connectivity flag must start nothing.
    assertNull(shadowOf(app).getNextStartedActivity());

    app.sendBroadcast(change.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
    idle(0);
    DialogActivity dialog =
        Robolectric.buildActivity(DialogActivity.class, nextActivity(DialogActivity.class))
            .setup().get();
    AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(app.getString(R.string.internet_not_available),
        shadowOf(alert).getMessage().toString());
    alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle(0);
    assertTrue(dialog.isFinishing());
  }

  /**
   * An Error rather than an Exception, so handlers that catch Exception do not stop it before it
   * reaches assertThrows.
   */
  static class Killed extends Error {}

  /** On a device killProcess does not return; here it stops the handler before System.exit. */
  @Implements(Process.class)
  public static class DyingProcess extends ShadowProcess {
    @Implementation
    protected static void killProcess(int pid) {
      ShadowProcess.killProcess(pid);
      // Recording the kill first lets the test check it afterwards with wasKilled.
      throw new Killed();
    }
  }

  @Test
  @Config(shadows = DyingProcess.class)
  public void crashOpensReportThatMailsSupportOrRestarts() {
    Exception crash = new IllegalStateException("boom", new IOException("disk full"));
    // The app's default handler must end by killing the process, which the shadow turns into
    // Killed.
    assertThrows(Killed.class, () -> Thread.getDefaultUncaughtExceptionHandler()
        .uncaughtException(Thread.currentThread(), crash));
    assertTrue(ShadowProcess.wasKilled(Process.myPid()));

    CrashReportDialog report = Robolectric
        .buildActivity(CrashReportDialog.class, nextActivity(CrashReportDialog.class)).setup().get();
    String text = ((TextView) report.findViewById(R.id.text1)).getText().toString();
    assertTrue(text.startsWith("java.lang.IllegalStateException: boom"));
    assertTrue(text.contains("java.io.IOException: disk full"));
    assertTrue(text.contains("Version : 1.0\nPackage : com.prinonix.conference\n"));
    assertTrue(text.contains("\nPhone Model : " + Build.MODEL + "\n"));

    report.findViewById(R.id.buttonSumbmitReport).performClick();
    // Submit starts an activity whose EXTRA_INTENT holds the send intent, so the mail is read from
    // that inner intent.
    Intent mail = shadowOf(report).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, mail.getAction());
    assertArrayEquals(new String[] { app.getString(R.string.support_email) },
        mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    // The mail body is the support text followed by the full report.
    assertEquals(app.getString(R.string.support_crash_body) + text,
        mail.getStringExtra(Intent.EXTRA_TEXT));

    report.findViewById(R.id.buttonCancleReport).performClick();
    // Cancel restarts the app at its splash and closes the report.
    assertEquals(ConferenceSplashActivity.class.getName(),
        shadowOf(report).getNextStartedActivity().getComponent().getClassName());
    assertTrue(report.isFinishing());
  }
}
