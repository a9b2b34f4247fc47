package com.tuya.smart.panel.base.callback;

/**
 * A free local group id of a mesh, or why there is none.
 */
public interface IMeshGetEnableGroupCallback {
    void onSuccess(String localId);

    void onFail(String message);
}
