package com.tuya.smart.android.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.api.MicroContext;

/**
 * Preferences of the signed-in user's data, in the app's "user_preference" file.
 */
public class UserPreferenceUtil {

    private static SharedPreferences prefs() {
        return MicroContext.getApplication().getSharedPreferences("user_preference", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }
}
