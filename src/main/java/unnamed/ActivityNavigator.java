package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens and closes screens; the type names the transition, and this app has only the plain one.
 */
public class ActivityNavigator {
    public static void navigate(Activity activity, int type) {
        activity.finish();
    }

    public static void startForResult(Activity activity, Intent intent, int requestCode, int type, boolean finish) {
        activity.startActivityForResult(intent, requestCode);
        if (finish) {
            activity.finish();
        }
    }
}
