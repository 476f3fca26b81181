// Stand-in for the EasyPermissions library (not served by any registry): checks runtime permissions
// and asks for missing ones, first explaining why in a dialog when the system says a rationale
// should be shown.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class EasyPermissions {

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for perms; the answer goes to the activity's onRequestPermissionsResult with requestCode.
     * May be called from any thread: the request is made on the activity's UI thread.
     */
    public static void requestPermissions(final Activity activity, final String rationale, final int requestCode,
                                          final String... perms) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean explain = false;
                for (String perm : perms) {
                    explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
                }
                if (!explain) {
                    ActivityCompat.requestPermissions(activity, perms, requestCode);
                    return;
                }
                new AlertDialog.Builder(activity)
                        .setMessage(rationale)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(activity, perms, requestCode);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
        });
    }
}
