package com.tuya.android.tracker.core;

import android.view.View;

/**
 * Stand-in for the click-tracking agent: there is no tracking backend, clicks are only logged.
 */
public class ViewTrackerAgent {
    public static void onClick(View view) {
        android.util.Log.d("ViewTracker", "click " + view);
    }

    public static void onClick(android.content.DialogInterface dialog, int which) {
        android.util.Log.d("ViewTracker", "click " + which + " of " + dialog);
    }
}
