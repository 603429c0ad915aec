/*
 * Wraps the app_pref SharedPreferences file for boolean reads and writes. The file is opened
 * through the application context, so no activity is kept.
 */
package com.common.module.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's boolean settings, kept in one SharedPreferences file.
 */
public class AppPref {
    private final SharedPreferences preferences;

    private AppPref(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("app_pref", Context.MODE_PRIVATE);
    }

    public static AppPref getInstance(Context context) {
        // Creates a new wrapper on every call; all wrappers read and write the same file.
        return new AppPref(context);
    }

    public boolean getValue(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setValue(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a following
        // getValue already sees the value.
        preferences.edit().putBoolean(key, value).apply();
    }
}
