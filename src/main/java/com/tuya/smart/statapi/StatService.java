package com.tuya.smart.statapi;

import java.util.Map;

/**
 * Analytics events. The app registers a stand-in that logs them (stubs/).
 */
public abstract class StatService {
    public abstract void event(String eventId, Map<String, String> params);
}
