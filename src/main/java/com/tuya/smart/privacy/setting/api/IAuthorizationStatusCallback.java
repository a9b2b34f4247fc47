package com.tuya.smart.privacy.setting.api;

/**
 * Hears how the privacy authorization prompt ended.
 */
public class IAuthorizationStatusCallback {
}
