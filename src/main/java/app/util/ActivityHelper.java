/*
 * Two static helpers for a screen: one creates the app's media folders, and one logs the screen's
 * class name.
 */
package app.util;

import android.app.Activity;

import java.io.File;

import logging.Logger;

public class ActivityHelper {
    /**
     * Makes the media folders, the saved works' and the temporary one inside it.
     */
    public static void prepare(Activity activity) {
        new File(AppUtils.getMediaFilePath(activity)).mkdirs();
    }

    public static void trackScreen(Activity activity) {
        // Logs the bare class name, e.g. PrivacyPolicyActivity, under the tag Screen.
        Logger.log("Screen", activity.getClass().getSimpleName());
    }
}
