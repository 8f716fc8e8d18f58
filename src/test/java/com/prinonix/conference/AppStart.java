/*
 * Launches the app through its package's launch intent, as a launcher does, and lets the splash's
 * delayed routing run. It then builds whichever activity the splash started, draws that window
 * into a 480×800 bitmap and writes it as a PNG under target. Last, it prints the reached screen's
 * class name.
 */
package com.prinonix.conference;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn -Pstart test): launches the app as Android's launcher does,
 * lets the splash route, prints the screen it reached and saves a picture of it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

  @Test
  public void start() throws Exception {
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage("com.prinonix.conference");
    Activity splash = Robolectric.buildActivity(ConferenceSplashActivity.class, launch).setup().get();
    idle(1000);
    Intent started = shadowOf(splash).getNextStartedActivity();
    // The class comes from the started intent because the splash routes to sign-up or to the
    // schedule depending on whether a user is stored.
    Class<? extends Activity> type =
        Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
    Activity screen = Robolectric.buildActivity(type, started).setup().get();
    idle(0);
    View root = screen.getWindow().getDecorView();
    // The decor view is measured and laid out at exactly the bitmap's size, so the drawing fills
    // the 480×800 picture.
    root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 480, 800);
    Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("The app started and reached " + type.getSimpleName()
        + "; its screen is in target/start-screen.png");
  }
}
