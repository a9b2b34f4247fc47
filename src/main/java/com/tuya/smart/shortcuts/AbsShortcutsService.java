package com.tuya.smart.shortcuts;

import android.app.Activity;

/**
 * Launcher shortcuts of the app.
 */
public abstract class AbsShortcutsService {
    public abstract void createShortcuts(Activity activity);
}
