package com.tuya.smart.android.user.callback;

import java.util.List;

public interface ITuyaUserLoginCallback<T> {
    void onSuccess(T user);

    /** The account belongs to several merchants: the list names them, and no one is logged in yet. */
    void onPreLogin(List merchants);

    void onError(String code, String error);
}
