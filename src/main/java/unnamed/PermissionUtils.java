/*
 * Reports whether the given permission is currently granted, by comparing ContextCompat's
 * self-check result with PERMISSION_GRANTED.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public final class PermissionUtils {
    public static boolean hasPermission(String permission, Context context) {
        return ContextCompat.checkSelfPermission(context,
                permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
