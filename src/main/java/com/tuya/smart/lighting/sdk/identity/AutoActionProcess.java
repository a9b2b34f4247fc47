package com.tuya.smart.lighting.sdk.identity;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the views a page binds as its actions.
 */
public class AutoActionProcess {

    private static final Map<View, String> TARGETS = new WeakHashMap<>();

    public static void bindTarget(Class<?> page, View target) {
        synchronized (TARGETS) {
            TARGETS.put(target, page.getName());
        }
    }
}
