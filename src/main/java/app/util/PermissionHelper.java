/*
 * Checks and requests runtime permissions. The one permission explanation dialog is kept in a
 * static field, so dismissDialog can close it from any caller.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.symedor.picmarkup.R;

public class PermissionHelper {
    private static AlertDialog dialog;

    /**
     * True only if every permission is granted; an empty array gives true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * True while the system will still show its permission prompt, i.e. the user has denied
     * without asking never to be asked again.
     */
    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        // True if any one permission needs a rationale; an empty array gives false.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Explains why a permission is needed; retry and cancel dismiss the dialog before they run.
     */
    public static void showPermissionDialog(Activity activity, String title, String message, View.OnClickListener retry, View.OnClickListener cancel) {
        dialog = DialogHelper.show(activity, title, message,
                activity.getString(R.string.allow), retry, activity.getString(R.string.cancel), cancel);
        // The dialog cannot be cancelled, so back and outside taps do nothing; only its buttons or
        // dismissDialog close it.
        dialog.setCancelable(false);
    }

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The reference is cleared even when the dialog was already gone, so a later call does
        // nothing.
        dialog = null;
    }
}
