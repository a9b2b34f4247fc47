// Stands in for the cloud client's Business: hands each request to the in-process cloud
// (network.cloud.CloudServer) and delivers the converted result on the main looper.
package com.tuya.smart.android.network;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.cloud.CloudServer;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Each request is answered synchronously on the calling thread by CloudServer.get().call. Only the
 * listener callback is posted to one shared main-looper handler, tagged with this Business so that
 * onDestroy can drop callbacks that have not run yet. A successful response goes through the
 * converter of the calling method, and a converter exception turns it into a PARSE_ERROR failure.
 * A session-invalid failure also calls the need-login listener before onFailure.
 */
public class Business {
    private static Handler mainHandler;

    public interface ResultListener<T> {
        void onFailure(BusinessResponse bizResponse, T bizResult, String apiName);

        void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName);
    }

    public <T> void asyncRequest(TuyaApiParams params, Class<T> type, ResultListener<T> listener) {
        call(params, raw -> convert(raw, type), listener);
    }

    public <T> void asyncArrayList(TuyaApiParams params, Class<T> type, ResultListener<ArrayList<T>> listener) {
        call(params, raw -> new ArrayList<>(JSON.parseArray(raw, type)), listener);
    }

    public <T> void asyncHashMap(TuyaApiParams params, Class<T> type, ResultListener<Map<String, T>> listener) {
        call(params, raw -> {
            JSONObject object = JSON.parseObject(raw);
            Map<String, T> map = new HashMap<>();
            for (String key : object.keySet()) {
                map.put(key, object.getObject(key, type));
            }
            return map;
        }, listener);
    }

    /** Drops the results still pending for this Business. */
    public void onDestroy() {
        handler().removeCallbacksAndMessages(this);
    }

    @SuppressWarnings("unchecked")
    private static <T> T convert(String raw, Class<T> type) {
        if (type == String.class) {
            Object value = JSON.parse(raw);
            return (T) (value instanceof String ? value : raw);
        }
        return JSON.parseObject(raw, type);
    }

    private <R> void call(TuyaApiParams params, Function<String, R> parse, ResultListener<R> listener) {
        String sid = null;
        if (params.isSessionRequire()) {
            User user = TuyaHomeSdk.getUserInstance().getUser();
            sid = user == null ? null : user.getSid();
        }
        BusinessResponse response = CloudServer.get().call(params.getApiName(), params.getPostData(),
                params.isSessionRequire(), sid);
        R result = null;
        if (response.isSuccess()) {
            try {
                result = parse.apply(response.getResult());
            } catch (RuntimeException e) {
                response = BusinessResponse.error("PARSE_ERROR", String.valueOf(e.getMessage()));
            }
        }
        final BusinessResponse done = response;
        final R value = result;
        handler().postAtTime(() -> {
            if (listener == null) {
                return;
            }
            if (done.isSuccess()) {
                listener.onSuccess(done, value, params.getApiName());
                return;
            }
            if (CloudServer.SESSION_INVALID.equals(done.getErrorCode())
                    && TuyaHomeSdk.getNeedLoginWithTypeListener() != null) {
                TuyaHomeSdk.getNeedLoginWithTypeListener().onNeedLogin(TuyaSdk.getApplication(), 1);
            }
            listener.onFailure(done, null, params.getApiName());
        }, this, SystemClock.uptimeMillis());
    }

    private static synchronized Handler handler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
