/*
 * Runs the app's one-time setup and keeps a static list of screen callbacks waiting for it.
 * initialize stores the consent flag and starts the ads SDK; its completion listener marks ads
 * ready and runs each waiting callback once. callWhenReady and forget add to and remove from that
 * list.
 */
package support;

import android.app.Application;

import com.common.module.storage.AppPref;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.List;

import app.util.AdManager;
import callbacks.ActivityCallback;

/**
 * The app's base setup: starts the ads SDK and reads whether the user needs the consent form.
 */
public class AppSupport {
    private static final List<ActivityCallback> waiting = new ArrayList<>();

    public static void initialize(Application application) {
        AdManager.adsReady = false;
        AppPref.getInstance(application).setValue("EEA_USER", UserMessagingPlatform.isConsentFormRequired(application));
        MobileAds.initialize(application, status -> {
            AdManager.adsReady = true;
            // The list is copied and cleared before running, so a callback that registers or
            // forgets another cannot disturb the iteration, and each callback runs at most once.
            List<ActivityCallback> callbacks = new ArrayList<>(waiting);
            waiting.clear();
            for (ActivityCallback callback : callbacks) {
                callback.onComplete();
            }
        });
    }

    /**
     * Calls back once the setup completes; a setup that has already completed calls nothing.
     */
    public static void callWhenReady(ActivityCallback callback) {
        if (!AdManager.adsReady) {
            waiting.add(callback);
        }
    }

    public static void forget(ActivityCallback callback) {
        waiting.remove(callback);
    }
}
