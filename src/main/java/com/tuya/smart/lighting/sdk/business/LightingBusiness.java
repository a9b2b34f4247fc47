/*
 * Builds session-bound requests at API version 1.0 from alternating key and value arguments, and
 * runs them asynchronously through the network Business base class. request parses a single object
 * of the given class, and requestList parses a list of it. Both forward success, or the response's
 * error code and message, to an optional kit callback.
 */
package com.tuya.smart.lighting.sdk.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The lighting cloud calls: each posts its fields with the session and hands the parsed result,
 * or the cloud's error code and message, to the callback.
 */
public class LightingBusiness extends Business {

    private ApiParams params(String api, Object... keyValues) {
        ApiParams apiParams = new ApiParams(api, "1.0");
        apiParams.setSessionRequire(true);
        // Arguments are read in pairs. For example, ("projectId", 5L, "name", null, "detail")
        // posts only projectId, because the null value is skipped and the trailing key has no
        // value.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                // Keys are cast to String, so a non-String in a key position throws
                // ClassCastException.
                apiParams.putPostData((String) keyValues[i], keyValues[i + 1]);
            }
        }
        return apiParams;
    }

    public <T> void request(String api, Class<T> type, final ITuyaResultCallback<T> callback, Object... keyValues) {
        asyncRequest(params(api, keyValues), type, new ResultListener<T>() {
            @Override
            public void onFailure(BusinessResponse response, T result, String apiName) {
                // The callback may be null, in which case the reply is dropped.
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, T result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    public <T> void requestList(String api, Class<T> type, final ITuyaResultCallback<List<T>> callback, Object... keyValues) {
        // asyncArrayList yields an ArrayList, which is handed on as the callback's List.
        asyncArrayList(params(api, keyValues), type, new ResultListener<ArrayList<T>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<T> list, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<T> list, String apiName) {
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }
        });
    }
}
