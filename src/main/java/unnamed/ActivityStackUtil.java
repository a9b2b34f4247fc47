/*
 * Keeps a static list of live activities, added on creation and removed on destruction once this
 * is registered as lifecycle callbacks. The finish methods match activities by getLocalClassName
 * and call finish, and onActivityDestroyed later removes each one from the list.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens, kept from the activity callbacks, so that some can be closed together.
 */
public class ActivityStackUtil implements Application.ActivityLifecycleCallbacks {
    private static final List<Activity> activities = new ArrayList<>();

    public static void finishAll() {
        // Loops over a copy, so a change to the list during the loop cannot break the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public static void finishOthers(String localClassName) {
        for (Activity activity : new ArrayList<>(activities)) {
            // Every activity with a different name is finished; all instances of the named one
            // stay open.
            if (!activity.getLocalClassName().equals(localClassName)) {
                activity.finish();
            }
        }
    }

    public static void finishActivity(String localClassName) {
        for (Activity activity : new ArrayList<>(activities)) {
            // Finishes every open instance with that name, not just the first.
            if (activity.getLocalClassName().equals(localClassName)) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
