/*
 * Static wrappers over the SDK's PreferencesUtil for booleans, ints and strings. put and save with
 * a string perform the same write. Reads return whatever PreferencesUtil gives for a key that was
 * never written.
 */
package unnamed;

import com.tuya.smart.android.base.utils.PreferencesUtil;

public class LocalStorage {
    public static void put(String key, boolean value) {
        PreferencesUtil.set(key, value);
    }

    public static void put(String key, int value) {
        PreferencesUtil.set(key, value);
    }

    public static void put(String key, String value) {
        PreferencesUtil.set(key, value);
    }

    /**
     * Same write as put(String, String).
     */
    public static void save(String key, String value) {
        PreferencesUtil.set(key, value);
    }

    public static boolean getBoolean(String key) {
        return PreferencesUtil.getBoolean(key);
    }

    public static String getString(String key) {
        return PreferencesUtil.getString(key);
    }
}
