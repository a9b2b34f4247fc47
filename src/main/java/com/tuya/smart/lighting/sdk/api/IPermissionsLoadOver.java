package com.tuya.smart.lighting.sdk.api;

/**
 * Told when the current user's permission codes in a project have loaded, or failed to.
 */
public interface IPermissionsLoadOver {
    void onPermissionsSuccess();

    void onPermissionsFailed();
}
