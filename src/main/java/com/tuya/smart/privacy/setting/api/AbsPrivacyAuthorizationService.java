package com.tuya.smart.privacy.setting.api;

public abstract class AbsPrivacyAuthorizationService {
    /**
     * Whether the user has already authorized.
     */
    public abstract boolean isAuthorized();

    /**
     * Prompts for the authorization.
     */
    public abstract void requestAuthorization(IAuthorizationStatusCallback callback);
}
