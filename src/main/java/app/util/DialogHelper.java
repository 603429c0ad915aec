/*
 * Builds every dialog through show, which creates an AlertDialog with both buttons and displays
 * it. It then replaces each button's click handling, so the dialog dismisses first and runs the
 * given listener second. The named helpers only fill in string resources and listeners; the
 * permission one goes through PermissionHelper, so its dialog can be dismissed from elsewhere.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.common.module.model.AdsOfThisCategory;
import com.symedor.picmarkup.R;

public class DialogHelper {
    /**
     * Typeface style of the next text sticker, as AddTextActivity left it.
     */
    public static int stickerTextStyle;

    /**
     * Shows a dialog whose buttons dismiss it, then run their listener (which may be null).
     */
    public static AlertDialog show(Context context, String title, String message,
                            String positiveText, View.OnClickListener positive,
                            String negativeText, View.OnClickListener negative) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, null)
                .setNegativeButton(negativeText, null)
                .show();
        // Binding must follow show(), since the buttons exist only once the dialog has been shown;
        // the null listeners given to the builder are replaced here.
        bind(dialog, AlertDialog.BUTTON_POSITIVE, positive);
        bind(dialog, AlertDialog.BUTTON_NEGATIVE, negative);
        return dialog;
    }

    private static void bind(AlertDialog dialog, int which, View.OnClickListener listener) {
        View button = dialog.getButton(which);
        if (button != null) {
            button.setOnClickListener(v -> {
                // Dismissing before the listener runs lets the listener open another dialog
                // without this one staying on screen.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            });
        }
    }

    public static void showConfirmDialog(Context context, String title, String message, String positiveText, View.OnClickListener positive) {
        // Cancel only dismisses, as its listener is null.
        show(context, title, message, positiveText, positive, context.getString(R.string.cancel), null);
    }

    public static void showConfirmDialog(Context context, String message, String negativeText, String positiveText,
                                         View.OnClickListener positive, View.OnClickListener negative) {
        // Mind the parameter order: negative text comes before positive text, unlike the other
        // overload. A null title shows no title.
        show(context, null, message, positiveText, positive, negativeText, negative);
    }

    public static void showPermissionDeniedDialog(Activity activity, int requestCode, String title, String message, String[] permissions) {
        // Allow requests the permissions again with the same request code, so the answer comes
        // back to the activity's permission result for that code; Cancel just dismisses.
        PermissionHelper.showPermissionDialog(activity, title, message,
                v -> PermissionHelper.requestPermissions(activity, permissions, requestCode), null);
    }

    public static void showNoNetworkDialog(Activity activity) {
        // A null negative text leaves only the OK button.
        show(activity, activity.getString(R.string.no_network_title), activity.getString(R.string.no_network_message),
                activity.getString(R.string.ok), null, null, null);
    }

    public static void showPendingPurchaseDialog(Activity activity) {
        show(activity, activity.getString(R.string.purchase_pending_title), activity.getString(R.string.purchase_pending_message),
                activity.getString(R.string.ok), null, null, null);
    }

    public static void showUpdateDialog(Activity activity) {
        // Update opens the store page through AppUtils.rateApp.
        show(activity, activity.getString(R.string.update_title), activity.getString(R.string.update_message),
                activity.getString(R.string.update), v -> AppUtils.rateApp(activity), activity.getString(R.string.cancel), null);
    }

    public static void showAdDialog(Activity activity, AdsOfThisCategory ad, View.OnClickListener install) {
        show(activity, ad.getAppName(), ad.getDescription(),
                activity.getString(R.string.install), install, activity.getString(R.string.cancel), null);
    }
}
