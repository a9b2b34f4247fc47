package com.tuya.smart.login.base.event;

import unnamed.UnusedHolder;

/**
 * Posted on the SDK event bus when the login screens should close.
 */
public interface LoginCloseEvent {
    void onEvent(UnusedHolder event);
}
