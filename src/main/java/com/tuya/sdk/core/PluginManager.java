package com.tuya.sdk.core;

import unnamed.ServiceRegistry;

/**
 * The SDK's plugins, looked up in the app's one registry by their interface.
 */
public class PluginManager {
    public static <T> T service(Class<T> type) {
        return ServiceRegistry.getInstance().getService(type.getName());
    }
}
