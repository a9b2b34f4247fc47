/*
 * Gives SDK callers the running Application, taken from ServiceManager.
 */
package com.tuya.smart.sdk;

import android.app.Application;

import unnamed.ServiceManager;

public class TuyaSdk {
    public static Application getApplication() {
        return ServiceManager.getApplication();
    }
}
