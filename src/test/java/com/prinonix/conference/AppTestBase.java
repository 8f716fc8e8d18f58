package com.prinonix.conference;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ListActivity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import server.ConferenceServer;
import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.AppPrefs;
import unnamed.ConferenceApiClient;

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

  /** Points the app at a server that gives these replies ("code body") in turn, then the last. */
  static void serverReplies(String... replies) throws IOException {
    HttpServer replying = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    AtomicInteger next = new AtomicInteger();
    replying.createContext("/", exchange -> {
      String[] reply = replies[Math.min(next.getAndIncrement(), replies.length - 1)].split(" ", 2);
      byte[] body = reply[1].getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(Integer.parseInt(reply[0]), body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    replying.start();
    System.setProperty("conference.api.url", "http://127.0.0.1:" + replying.getAddress().getPort());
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

  /** Starts the activity that `from` started last for a result, as Android would. */
  static <T extends Activity> T nextForResult(Activity from, Class<T> type) {
    Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
    assertEquals(type.getName(), intent.getComponent().getClassName());
    ActivityController<T> controller = Robolectric.buildActivity(type, intent);
    shadowOf(controller.get()).setCallingActivity(from.getComponentName());
    controller.setup();
    idle(0);
    return controller.get();
  }

  /** Picks the access number at this row on the screen that `from` opened for a result. */
  static void pickAccessNumber(Activity from, int row) {
    AccessNumberActivity access = nextForResult(from, AccessNumberActivity.class);
    tap(access.getListView(), row);
    back(access, from);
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

  /** The position of the row whose text views show the given text, or -1. */
  static int rowOf(ListView list, String text) {
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      ArrayList<View> found = new ArrayList<View>();
      row(list, i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
      if (!found.isEmpty()) {
        return i;
      }
    }
    return -1;
  }

  /** The row of the screen's list that shows this title, laid out in the list, or null. */
  static View row(ListActivity activity, String title) {
    ListView list = activity.getListView();
    shadowOf(list).populateItems();
    int position = rowOf(list, title);
    return position < 0 ? null : list.getChildAt(position);
  }

  /** Waits for a list filter, which runs on its own thread. */
  static void until(BooleanSupplier done) {
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
      idle(0);
    }
    assertTrue(done.getAsBoolean());
  }

  static String unique(String name) {
    return name + System.nanoTime() + "@ex.com";
  }

  /**
   * Signs a user up on the stand-in (request 9) with a conference service (request 6), as the
   * app's client does, and makes it the client's user; returns the service.
   */
  static ApiResponse signUpThroughClient(String email, String phone) throws Exception {
    ApiRequest r = new ApiRequest();
    r.email = email;
    r.password = "secret1";
    r.country = "91";
    r.mobilePhone = phone;
    AppPrefs.userId = new ConferenceApiClient().send(9, r).id;
    r.countryCode = "91";
    return new ConferenceApiClient().send(6, r);
  }

  /**
   * The device's contacts, {name, e-mail, phone}: answers the picker's e-mail rows and the
   * e-mail and phone look-ups with the columns asked for, as Android's provider does.
   */
  public static class Contacts extends ContentProvider {
    static final String[][] ROWS = { { "Zoe Young", "zoe@ex.com", null },
        { "Adam Ant", "adam@ex.com", null }, { "Anna Bell", "anna@ex.com", null },
        { "Bob Guest", null, "5550102" } };

    @Override
    public boolean onCreate() {
      return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String where, String[] args, String order) {
      MatrixCursor cursor = new MatrixCursor(projection);
      boolean phone = uri.getPath().startsWith("/phone_lookup");
      boolean lookup = phone || uri.getPath().contains("lookup");
      for (int i = 0; i < ROWS.length; i++) {
        String key = ROWS[i][phone ? 2 : 1];
        if (key != null && (!lookup || uri.getLastPathSegment().equals(key))) {
          Object[] row = new Object[projection.length];
          for (int c = 0; c < projection.length; c++) {
            // data1 is the address, data2 its type (1, home); the address has no label of its
            // own (data3, data4).
            row[c] = projection[c].equals("_id") ? (Object) i
                : projection[c].equals("display_name") ? ROWS[i][0]
                : projection[c].equals("data1") ? ROWS[i][1]
                : projection[c].equals("data2") ? (Object) 1 : null;
          }
          cursor.addRow(row);
        }
      }
      return cursor;
    }

    @Override
    public String getType(Uri uri) {
      return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      return null;
    }

    @Override
    public int delete(Uri uri, String where, String[] args) {
      return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] args) {
      return 0;
    }
  }
}
