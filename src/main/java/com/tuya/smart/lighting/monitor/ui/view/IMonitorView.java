package com.tuya.smart.lighting.monitor.ui.view;

/**
 * The monitor page, told when its tab is entered and left.
 */
public interface IMonitorView {
    void onTabEnter();

    void onTabLeave();
}
