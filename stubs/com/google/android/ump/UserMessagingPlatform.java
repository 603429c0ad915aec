/* Stand-in for Google's User Messaging Platform (com.google.android.ump), which no registry here
 * serves: no consent service is reached. No consent form is required unless a test says the user
 * is in the EEA. */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public final class UserMessagingPlatform {
    private static boolean eeaUser = false;

    private UserMessagingPlatform() {
    }

    public static boolean isConsentFormRequired(Context context) {
        return eeaUser;
    }

    /** Shows the consent form; the user's choice is not recorded anywhere. */
    public static void showConsentForm(Activity activity) {
        // Unlike the real UMP consent form, which is loaded from its service, this is a local
        // dialog whose buttons have null listeners and only close it.
        new AlertDialog.Builder(activity)
                .setTitle("Your data, your choice")
                .setMessage("This app may show ads. Do you consent to personalised ads?")
                .setPositiveButton("Consent", null)
                .setNegativeButton("Do not consent", null)
                .show();
    }

    /** For tests only: whether the user counts as being in the EEA. */
    public static void setEeaUserForTest(boolean isEeaUser) {
        eeaUser = isEeaUser;
    }
}
