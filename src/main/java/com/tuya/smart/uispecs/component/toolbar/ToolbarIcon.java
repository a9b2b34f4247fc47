package com.tuya.smart.uispecs.component.toolbar;

/**
 * The standard icons a screen's toolbar shows.
 */
public enum ToolbarIcon {
    BACK
}
