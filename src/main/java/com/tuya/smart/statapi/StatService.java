package com.tuya.smart.statapi;

import java.util.Map;

/**
 * Analytics events. The app registers a stand-in that logs them (stubs/).
 */
public abstract class StatService {
    public abstract void a(String eventId, Map<String, String> params);

    public void event(String eventId, Map<String, String> params) {
        a(eventId, params);
    }
}
