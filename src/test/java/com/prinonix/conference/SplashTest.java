/*
 * Robolectric tests of where the splash activity sends the user. A fresh start must open
 * MainConferenceActivity and store a non-empty registration ID. Stored flags for a user who
 * reached the schedule must open ScheduleConfActivity instead.
 */
package com.prinonix.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashTest extends AppTestBase {

  private static String routeAfterSplash(ConferenceSplashActivity splash) {
    idle(1000);
    // getNextStartedActivity gives null if nothing was started once idle(1000) returns, so the
    // chained call then throws instead of failing an assertion.
    return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
  }

  @Test
  public void firstRunRegistersForPushAndOpensSignUp() {
    ConferenceSplashActivity splash =
        Robolectric.buildActivity(ConferenceSplashActivity.class).setup().get();
    assertEquals(MainConferenceActivity.class.getName(), routeAfterSplash(splash));
    String stored = splash.getRegistrationId(splash);
    // The stored ID must not be empty and must equal the value the activity keeps in userId.
    assertNotEquals("", stored);
    assertEquals(stored, splash.userId);
  }

  @Test
  public void userWhoReachedTheScheduleBeforeOpensIt() {
    // commit writes synchronously, so both flags are stored before the activity is built and reads
    // them.
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putBoolean("usercreated", true).putBoolean("isschedulestarted", true).commit();
    ConferenceSplashActivity splash =
        Robolectric.buildActivity(ConferenceSplashActivity.class).setup().get();
    assertEquals(ScheduleConfActivity.class.getName(), routeAfterSplash(splash));
  }
}
