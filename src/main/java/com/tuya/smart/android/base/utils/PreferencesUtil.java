/*
 * Reads and writes typed values in the single SharedPreferences file "app_preferences" of the
 * Application from ServiceManager. Every method fetches the file anew through prefs(). Each write
 * is a one-key edit committed with apply().
 */
package com.tuya.smart.android.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.ServiceManager;

/**
 * The app's key-value store, one SharedPreferences file.
 */
public class PreferencesUtil {
    /**
     * Android keeps one SharedPreferences instance per file name in a process, so repeated calls
     * share the same in-memory data.
     */
    private static SharedPreferences prefs() {
        return ServiceManager.getApplication().getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public static void set(String key, boolean value) {
        // apply() updates memory at once and writes the disk file in the background, so a read
        // right after sees the new value.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void set(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void set(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void set(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * A missing key reads as false.
     */
    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    /**
     * A missing key reads as null, not as an empty string.
     */
    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
