/*
 * Receives the result of the common-config request: the config on success, or the cloud's code and
 * message on failure.
 */
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.CommonConfigBean;

public interface ICommonConfigCallback {
    void onSuccess(CommonConfigBean config);

    void onError(String code, String error);
}
