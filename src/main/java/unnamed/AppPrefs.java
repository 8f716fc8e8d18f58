package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.prinonix.conference.R;

/**
 * State the screens share while the app runs, and small helpers they all call.
 */
public final class AppPrefs {
  public static String userId = "";
  public static String userToken = "";
  public static String countryCode = "";
  public static String selectedCountry = "";
  public static String areaCode = "";
  public static String accessNumber = "";
  public static String accessLocation = "";
  // The preference that holds the user id, cleared on logout.
  public static final String registrationKey = "user_id";

  // Paging of the recorded conferences.
  public static int currentPage = 1;
  public static int totalPages;
  public static boolean loadingMore;

  /** Turns each \\uXXXX escape back into its character; other text stays as it is. */
  public static String decodeUnicode(String text) {
    Matcher matcher = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(text);
    StringBuffer out = new StringBuffer();
    while (matcher.find()) {
      char c = (char) Integer.parseInt(matcher.group(1), 16);
      matcher.appendReplacement(out, Matcher.quoteReplacement(String.valueOf(c)));
    }
    matcher.appendTail(out);
    return out.toString();
  }

  /** The inverse of decodeUnicode: every character outside ASCII becomes a \\uXXXX escape. */
  public static String encodeText(String text) {
    StringBuilder out = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c > 0x7f) {
        out.append(String.format("\\u%04x", (int) c));
      } else {
        out.append(c);
      }
    }
    return out.toString();
  }

  public static boolean isOnline(Context context) {
    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = manager.getActiveNetworkInfo();
    return info != null && info.isConnected();
  }

  public static boolean isAppInForeground(Context context) {
    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
    if (processes == null) {
      return false;
    }
    for (ActivityManager.RunningAppProcessInfo process : processes) {
      if (process.processName.equals(context.getPackageName())) {
        return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
      }
    }
    return false;
  }

  /** The app's toast at the top of the screen: green for success, red otherwise. */
  public static void showToast(String message, boolean isSuccess, Context context) {
    View view = LayoutInflater.from(context).inflate(R.layout.toastview, null);
    Toast toast = new Toast(context);
    float top = context.getResources().getDimension(R.dimen.header);
    toast.setGravity(Gravity.TOP, 0, (int) top);
    toast.setDuration(Toast.LENGTH_LONG);
    view.setBackgroundColor(context.getResources().getColor(isSuccess ? R.color.green_transperent : R.color.red_transperent));
    ((TextView) view.findViewById(R.id.text)).setText(message);
    toast.setView(view);
    toast.show();
  }
}
