/*
 * Static logging wrappers that pass tag and message to the SDK's L. e, info and log map to error,
 * info and debug levels; error and logThrowable both log a throwable at error level.
 */
package unnamed;

import com.tuya.smart.android.common.utils.L;

public class Logger {
    public static void e(String tag, String msg) {
        L.e(tag, msg);
    }

    public static void info(String tag, String msg) {
        L.i(tag, msg);
    }

    public static void log(String tag, String msg) {
        L.d(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        L.e(tag, msg, t);
    }

    public static void logThrowable(String tag, String msg, Throwable t) {
        L.e(tag, msg, t);
    }
}
