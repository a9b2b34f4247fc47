package com.tuya.smart.api.loginapi;

/**
 * Whether a user is logged in.
 */
public abstract class LoginUserService {
    public abstract boolean isLogin();
}
