package com.syteno.stencil.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open activities (ACTIVITIES registered on the Application) so they can be
 * closed together, as on logout.
 */
public class Constant {

    private static final List<Activity> OPEN = new ArrayList<>();

    public static final Application.ActivityLifecycleCallbacks ACTIVITIES = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            OPEN.add(activity);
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

        @Override
        public void onActivityDestroyed(Activity activity) {
            OPEN.remove(activity);
        }
    };

    /** Finishes every open activity. */
    public static void finishOtherActivity() {
        for (Activity activity : new ArrayList<>(OPEN)) {
            activity.finish();
        }
    }
}
