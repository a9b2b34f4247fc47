package com.tuya.smart.splash.bean;

/**
 * The account's type and the audit status of its application, as the splash receives them.
 */
public class UserPermissionBean extends com.tuya.smart.login.base.bean.UserPermissionBean {
}
