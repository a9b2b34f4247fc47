/*
 * Answers a mall entrance request: onSuccess with a flag, or onError.
 */
package com.tuya.smart.tuyamall.api;

public interface IRequestMallEntranceCallback {
    void onError(String code, String error);

    void onSuccess(boolean userExist);
}
