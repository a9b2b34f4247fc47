/*
 * A callback that gives either a server URL or an error code and message.
 */
package com.tuya.smart.fusion.gateway.region;

public interface IServerUrlCallback {
    void onSuccess(String url);

    void onError(String code, String error);
}
