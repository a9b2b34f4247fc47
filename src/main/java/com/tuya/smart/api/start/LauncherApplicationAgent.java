/*
 * A singleton that onCreate fills with the Application and the wall-clock start time;
 * isMainProcess then compares this process's name with the package name.
 */
package com.tuya.smart.api.start;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

/**
 * What the launcher knows of this start: when the application started and whether this is the
 * app's main process.
 */
public class LauncherApplicationAgent {
    private static final LauncherApplicationAgent INSTANCE = new LauncherApplicationAgent();
    private Application application;
    private long launchTime;

    public static LauncherApplicationAgent getInstance() {
        return INSTANCE;
    }

    /**
     * This must run before isMainProcess, which dereferences the application and would otherwise
     * throw a NullPointerException; until then getLaunchTime returns 0.
     */
    public void onCreate(Application application) {
        this.application = application;
        this.launchTime = System.currentTimeMillis();
    }

    /**
     * The launch time in milliseconds.
     */
    public long getLaunchTime() {
        return launchTime;
    }

    public boolean isMainProcess() {
        ActivityManager manager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        int pid = android.os.Process.myPid();
        // A null process list skips the loop and falls through to true.
        if (manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    // The main process is named exactly like the package, so a process named
                    // "pkg:push" in package "pkg" gives false.
                    return application.getPackageName().equals(info.processName);
                }
            }
        }
        // When there is no entry for this pid, or no list at all, the process is taken to be the
        // main one.
        return true;
    }
}
