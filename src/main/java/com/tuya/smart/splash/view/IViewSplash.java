package com.tuya.smart.splash.view;

import com.tuya.smart.splash.bean.UserPermissionBean;

public interface IViewSplash {
    /**
     * Opens an agreement page.
     */
    void openAgreementPage(String url, String title);

    /**
     * The logged-in user's permission arrived.
     */
    void onUserPermission(UserPermissionBean permissionBean);

    /**
     * The permission check failed.
     */
    void onUserPermissionFailed();
}
