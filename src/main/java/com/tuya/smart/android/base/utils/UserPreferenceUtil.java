package com.tuya.smart.android.base.utils;

/**
 * Preferences of the signed-in user's data, kept in the app's one store.
 */
public class UserPreferenceUtil {
    public static void putString(String key, String value) {
        PreferencesUtil.set(key, value);
    }

    public static String getString(String key) {
        return PreferencesUtil.getString(key);
    }
}
