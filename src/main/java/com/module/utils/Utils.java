/*
 * Shows two two-button prompts, one to rate the app and one to buy the ad-free version, through
 * DialogHelper with texts from the string resources. The caller's listener is attached to the
 * positive button, and the negative button gets null.
 */
package com.module.utils;

import android.app.Activity;
import android.view.View;

import com.symedor.picmarkup.R;

import app.util.DialogHelper;

public class Utils {
    public static void showRateAppDialog(Activity activity, View.OnClickListener rate) {
        DialogHelper.show(activity, activity.getString(R.string.rate_title), activity.getString(R.string.rate_message),
                activity.getString(R.string.rate), rate, activity.getString(R.string.later), null);
    }

    public static void showDialogBuyAdFree(Activity activity, View.OnClickListener buy) {
        DialogHelper.show(activity, activity.getString(R.string.ad_free_title), activity.getString(R.string.ad_free_message),
                activity.getString(R.string.buy), buy, activity.getString(R.string.cancel), null);
    }
}
