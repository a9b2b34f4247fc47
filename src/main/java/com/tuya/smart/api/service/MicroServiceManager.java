/*
 * A process-wide singleton that looks services up by interface name through the service manager;
 * the result is cast to whatever type the caller expects.
 */
package com.tuya.smart.api.service;

import unnamed.ServiceManager;

public class MicroServiceManager {
    private static final MicroServiceManager INSTANCE = new MicroServiceManager();

    public static MicroServiceManager getInstance() {
        return INSTANCE;
    }

    public <T> T findServiceByInterface(String name) {
        return ServiceManager.findServiceByInterface(name);
    }
}
