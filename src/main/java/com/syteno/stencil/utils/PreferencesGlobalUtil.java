package com.syteno.stencil.utils;

import com.tuya.smart.android.base.utils.PreferencesUtil;

/**
 * Preferences kept for the whole app, whoever is signed in, in the app's one store.
 */
public class PreferencesGlobalUtil {
    public static String getString(String key) {
        return PreferencesUtil.getString(key);
    }

    public static void set(String key, String value) {
        PreferencesUtil.set(key, value);
    }
}
