package com.tuya.smart.android.user.callback;

import java.util.List;

/** A login callback that also receives the raw result JSON. */
public interface ITuyaUserLoginOriginalCallback<T> {
    void onSuccess(T user, String result);

    void onPreLogin(List<String> merchants, String result);

    void onError(String code, String error);
}
