package com.symedor.picmarkup.application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.common.module.utils.CommonUtils;
import com.symedor.picmarkup.activities.BaseActivity;

import java.util.Date;
import java.util.Random;

import support.AppSupport;
import support.SupportApplication;

import app.util.DrawSettings;

/**
 * This Class is responsible  for track App live cycles
 *
 */

public class BaseApplication extends SupportApplication implements LifecycleObserver, LifecycleEventObserver {

    /**
     * Null until onCreate runs; set there and never cleared.
     */
    public static BaseApplication instance;
    /**
     * @return This will return instance so that we can use App Context .
     */
    public static BaseApplication getInstance() {
        return instance;
    }
    public static boolean enabled = true;
    @Override
    public void onStateChanged(LifecycleOwner lifeCycleOwner, Lifecycle.Event event) {
        switch (event) {
            case ON_STOP:
                if (!DrawSettings.ignoreStop) {
                    BaseActivity.wentToBackground = true;
                }

                break;

            default:
                break;

        }
    }

    private int lastUniqueId;

    /**
     * Seconds since the epoch, wrapped into int range, e.g. 1,700,000,123,456 ms gives
     * 1,700,000,123. Further calls within the same second count on from the last id.
     */
    public int newUniqueId() {
        int generatedId;
        try {
            long time = new Date().getTime();
            generatedId = (int) (time / 1000 % Integer.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback range is 10 to 9008 inclusive.
            generatedId = new Random().nextInt(8999) + 10;
        }
        if (generatedId <= lastUniqueId) {
            generatedId = lastUniqueId + 1;
        }
        lastUniqueId = generatedId;
        return generatedId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppSupport.initialize(this);
        // Observe the whole process lifecycle
        androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // Runs after the lifecycle observer is registered.
        CommonUtils.setBaseWindowDimensions(this);
    }
}
