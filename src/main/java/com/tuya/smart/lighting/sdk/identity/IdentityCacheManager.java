/*
 * A process-wide cache of permission codes whose state is guarded by the instance's lock.
 * loadPermissions replaces the codes with the cloud's list, or empties them on failure. It then
 * notifies every listener registered under every key. A load is not tied to any key, so the keys
 * only group listeners for unregistering.
 */
package com.tuya.smart.lighting.sdk.identity;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.api.IPermissionsLoadOver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The current user's permission codes (PROJECT_ADD, DEVICE_DEL, GROUP_SUB_DEL, ...) in the current
 * project. Listeners registered under a key hear each load; until one has loaded no code is held.
 */
public class IdentityCacheManager {

    private static final IdentityCacheManager INSTANCE = new IdentityCacheManager();

    private final List<String> codes = new ArrayList<>();
    /**
     * The same listener added twice under one key is kept once. Under several keys, though, it
     * hears each load once per key.
     */
    private final Map<Long, List<IPermissionsLoadOver>> listeners = new HashMap<>();

    public static IdentityCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isContainsCode(String code) {
        return codes.contains(code);
    }

    public synchronized void registerProjectPermissions(long key, IPermissionsLoadOver listener) {
        List<IPermissionsLoadOver> list = listeners.get(key);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(key, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unRegisterProjectPermissions(long key, IPermissionsLoadOver listener) {
        List<IPermissionsLoadOver> list = listeners.get(key);
        if (list != null) {
            // An emptied list stays in the map under its key.
            list.remove(listener);
        }
    }

    /** Loads the codes of the project from the cloud, then tells every listener. */
    public void loadPermissions(long projectId) {
        TuyaLightingKitSDK.getInstance().getLightingProjectManager().getPermissionCodes(projectId, new ITuyaResultCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> result) {
                // Codes are swapped under the lock, so isContainsCode never sees a half-filled
                // list.
                synchronized (IdentityCacheManager.this) {
                    codes.clear();
                    codes.addAll(result);
                }
                // Listeners run outside the lock and on a copy, so a listener may register or
                // unregister while it is being notified.
                for (IPermissionsLoadOver listener : snapshot()) {
                    listener.onPermissionsSuccess();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                synchronized (IdentityCacheManager.this) {
                    // A failed load drops any earlier codes, so every isContainsCode check answers
                    // false until a later load succeeds.
                    codes.clear();
                }
                for (IPermissionsLoadOver listener : snapshot()) {
                    listener.onPermissionsFailed();
                }
            }
        });
    }

    /**
     * Copies all listeners under the lock. The order follows the HashMap's keys and is
     * unspecified.
     */
    private synchronized List<IPermissionsLoadOver> snapshot() {
        List<IPermissionsLoadOver> all = new ArrayList<>();
        for (List<IPermissionsLoadOver> list : listeners.values()) {
            all.addAll(list);
        }
        return all;
    }
}
