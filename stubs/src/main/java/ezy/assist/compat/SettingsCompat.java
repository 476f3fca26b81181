// Stand-in for the ezy.assist SettingsCompat library (not served by any registry): opens the
// system page where the user lets this app draw over other apps.
package ezy.assist.compat;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class SettingsCompat {

    /**
     * Opens the overlay permission page for this package (API 23+). Below API 23 the permission
     * is granted at install time, so the app's details page is opened instead; it is also the
     * fallback when a device has no overlay permission page.
     */
    public static void manageDrawOverlays(Context context) {
        Uri packageUri = Uri.parse("package:" + context.getPackageName());
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                start(context, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri));
                return;
            } catch (ActivityNotFoundException e) {
                // fall through to the app's details page
            }
        }
        start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
