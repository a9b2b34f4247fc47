// Part of the in-process cloud stand-in: one request as an API handler sees it.
package com.tuya.smart.android.network.cloud;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public final class CloudRequest {
    public final CloudServer server;
    public final String apiName;
    /** The post data, as it would arrive over the wire. */
    public final JSONObject data;
    /** The session id the client sent, null without one. */
    public final String sid;

    CloudRequest(CloudServer server, String apiName, JSONObject data, String sid) {
        this.server = server;
        this.apiName = apiName;
        this.data = data;
        this.sid = sid;
    }

    /** A post field that must be present and not empty. */
    public String need(String key) {
        String value = data.getString(key);
        if (TextUtils.isEmpty(value)) {
            throw new CloudError("PARAM_ERROR", key + " is required");
        }
        return value;
    }

    /** The user record of the session, or the session error when there is none. */
    public JSONObject user() {
        JSONObject user = server.sessionUser(sid);
        if (user == null) {
            throw new CloudError(CloudServer.SESSION_INVALID, "Your login has expired, please log in again");
        }
        return user;
    }
}
