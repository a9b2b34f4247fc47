/*
 * Static entry points that forward to the shared service layer, returning the Application it holds
 * and the singleton service manager.
 */
package com.tuya.smart.api;

import android.app.Application;

import com.tuya.smart.api.service.MicroServiceManager;

import unnamed.ServiceManager;

public class MicroContext {
    public static Application getApplication() {
        return ServiceManager.getApplication();
    }

    public static MicroServiceManager getServiceManager() {
        return MicroServiceManager.getInstance();
    }
}
