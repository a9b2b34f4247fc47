/*
 * Deletes everything inside the cache directory recursively but keeps the directory itself; clean
 * is an alias.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Empties the app's cache folder, e.g. when the user logs out.
 */
public class AppCacheCleaner {
    public static void clearCache(Context context) {
        delete(context.getCacheDir(), false);
    }

    public static void clean(Context context) {
        clearCache(context);
    }

    private static void delete(File file, boolean self) {
        // listFiles returns null for a plain file or an unreadable folder, which ends the
        // recursion there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (self) {
            // The result is discarded, so a file that cannot be deleted stays and the rest go on.
            file.delete();
        }
    }
}
