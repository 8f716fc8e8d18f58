package com.prinonix.conference;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import server.ConferenceServer;

/** Runs the app under Robolectric against the conference stand-in, with its tasks run in line. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

  static ConferenceServer server;

  @Before
  public void startServer() throws Exception {
    if (server == null) {
      server = ConferenceServer.start();
    }
    System.setProperty("conference.api.url", server.url());
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
  }

  /** Runs what the main looper has due now, then lets the given time pass. */
  static void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Starts the activity that the given one started last, as Android would. */
  static <T extends Activity> T next(Activity from, Class<T> type) {
    Intent intent = shadowOf(from).getNextStartedActivity();
    org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
    T activity = Robolectric.buildActivity(type, intent).setup().get();
    idle(0);
    return activity;
  }

  /** Hands the finished child's result back to the screen that started it. */
  static void back(Activity child, Activity parent) {
    org.junit.Assert.assertTrue(child.isFinishing());
    shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
        shadowOf(child).getResultIntent());
    idle(0);
  }

  /** The text of the app's own toast shown last. */
  static String toast() {
    return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text))
        .getText().toString();
  }

  /** Clicks the list row at this position as a finger would. */
  static void tap(ListView list, int position) {
    list.performItemClick(row(list, position), position, position);
    idle(0);
  }

  static View row(ListView list, int position) {
    return list.getAdapter().getView(position, null, list);
  }
}
