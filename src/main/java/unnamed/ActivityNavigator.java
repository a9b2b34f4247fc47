package unnamed;

import android.app.Activity;

/**
 * Closes screens; the type names the closing transition, and this app has only the plain one.
 */
public class ActivityNavigator {
    public static void navigate(Activity activity, int type) {
        activity.finish();
    }
}
