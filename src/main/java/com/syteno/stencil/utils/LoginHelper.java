/*
 * Logs out in two steps: it first resets the current project on ProjectManager, then asks the user
 * instance to log out in the cloud. Neither outcome of that request is acted on.
 */
package com.syteno.stencil.utils;

import android.app.Application;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * Ends the signed-in session: the cloud session, and the current project.
 */
public class LoginHelper {

    public static void onLogout(Application application) {
        // This runs before the cloud call and does not wait for it, so the project is reset
        // whatever the logout returns.
        ProjectManager.getInstance().setCurrentProject(0L, "");
        TuyaHomeSdk.getUserInstance().logout(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }
}
