/*
 * A callback that ends a call with either a typed result or an error code and message.
 */
package com.tuya.smart.android.user.callback;

public interface ITuyaUserResultCallback<T> {
    void onSuccess(T result);

    void onError(String code, String error);
}
