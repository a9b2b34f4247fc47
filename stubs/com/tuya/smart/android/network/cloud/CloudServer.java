// Stands in for the cloud HTTP API: an in-process server that keeps its state in memory, starts from
// the seed file cloud_seed.json on the classpath and answers each request by API name.
package com.tuya.smart.android.network.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.TuyaSdk;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public final class CloudServer {
    public static final String SESSION_INVALID = "USER_SESSION_INVALID";

    /** Answers one API: returns anything fastjson can write, or throws CloudError. */
    public interface Api {
        Object handle(CloudRequest request);
    }

    /** A group of APIs; it registers them with on(...) and reads its own section of seed(). */
    public interface Module {
        void register(CloudServer server);
    }

    /** The registry: one line per module. */
    private static Module[] modules() {
        return new Module[]{
                new UserApis(),
                new AppApis(),
                new com.tuya.smart.lighting.cloud.LightingCloud(),
                new ArticleApis(),
        };
    }

    private static CloudServer instance;
    private static Object instanceApp;

    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, JSONObject> sessions = new HashMap<>();
    private final JSONObject seed;
    final SecureRandom random = new SecureRandom();

    private CloudServer() {
        try (InputStream in = CloudServer.class.getResourceAsStream("/cloud_seed.json")) {
            seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cloud_seed.json", e);
        }
        for (Module module : modules()) {
            module.register(this);
        }
    }

    /** The server of the running app; a new app (as in each test) gets a fresh one from the seed. */
    public static synchronized CloudServer get() {
        Object app = TuyaSdk.getApplication();
        if (instance == null || instanceApp != app) {
            instance = new CloudServer();
            instanceApp = app;
        }
        return instance;
    }

    public void on(String apiName, Api api) {
        apis.put(apiName, api);
    }

    /** The whole seed file; each module reads its own section. */
    public JSONObject seed() {
        return seed;
    }

    public synchronized BusinessResponse call(String apiName, Map<String, Object> postData,
                                              boolean sessionRequire, String sid) {
        Api api = apis.get(apiName);
        if (api == null) {
            return BusinessResponse.error("API_NOT_FOUND", "Unknown API " + apiName);
        }
        try {
            CloudRequest request = new CloudRequest(this, apiName,
                    JSON.parseObject(JSON.toJSONString(postData)), sid);
            if (sessionRequire) {
                request.user();
            }
            return BusinessResponse.ok(JSON.toJSONString(api.handle(request)));
        } catch (CloudError e) {
            return BusinessResponse.error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return BusinessResponse.error("SERVER_ERROR", String.valueOf(e));
        }
    }

    /** Opens a session for a user record (which must hold "uid") and returns its sid. */
    public synchronized String openSession(JSONObject user) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, user);
        return sid;
    }

    public synchronized JSONObject sessionUser(String sid) {
        return sid == null ? null : sessions.get(sid);
    }

    /** Ends one session, or with sid null every session of the user. */
    public synchronized void closeSessions(String sid, JSONObject user) {
        if (sid != null) {
            sessions.remove(sid);
            return;
        }
        for (Iterator<JSONObject> it = sessions.values().iterator(); it.hasNext(); ) {
            if (it.next() == user) {
                it.remove();
            }
        }
    }

    public String randomDigits(int length) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < length; i++) {
            digits.append(random.nextInt(10));
        }
        return digits.toString();
    }
}
