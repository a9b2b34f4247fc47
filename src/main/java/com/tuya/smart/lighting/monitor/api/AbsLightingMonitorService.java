package com.tuya.smart.lighting.monitor.api;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The monitor tab's service: its tab bar item and its page.
 */
public abstract class AbsLightingMonitorService {

    public abstract View createTabView(Context context);

    public abstract Fragment getMonitorFragment();
}
