package com.tuya.smart.android.base;

import de.greenrobot.event.EventBus;

public class TuyaSmartSdk {
    /**
     * The SDK's event bus: subscribers receive events in their public onEvent methods.
     */
    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }
}
