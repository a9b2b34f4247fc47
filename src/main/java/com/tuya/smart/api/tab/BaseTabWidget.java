package com.tuya.smart.api.tab;

/**
 * A tab that the host also tells when it becomes the shown tab and when another one does; by
 * default it does nothing then.
 */
public abstract class BaseTabWidget implements ITabGetter {

    public void onEnter() {
    }

    public void onLeave() {
    }
}
