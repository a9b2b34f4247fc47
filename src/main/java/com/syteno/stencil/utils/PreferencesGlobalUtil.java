package com.syteno.stencil.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.api.MicroContext;

/**
 * Preferences kept for the whole app, whoever is signed in ("global_preference").
 */
public class PreferencesGlobalUtil {

    private static SharedPreferences prefs() {
        return MicroContext.getApplication().getSharedPreferences("global_preference", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static void set(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
