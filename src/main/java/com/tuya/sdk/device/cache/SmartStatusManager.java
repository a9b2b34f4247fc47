/*
 * Keeps per-item and per-relation status listeners and fans change events out to them. Listeners
 * live in concurrent maps under string keys built from a type code and id, or from parent code,
 * child code and parent id. Register and unregister methods update those lists under the instance
 * lock. needNotify and needRelationNotify report whether a key has listeners, and notify and
 * notifyRelation run the callbacks as tasks on TuyaExecutor.
 */
package com.tuya.sdk.device.cache;

import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.sdk.api.ISmartStatusChangeListener;
import com.tuya.smart.sdk.api.ISmartStatusManager;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SmartStatusManager implements ISmartStatusManager {

    /**
     * Keyed by code and id joined as text, e.g. code 1 and id "abc" give "1abc"; each value is a
     * copy-on-write list that never holds the same listener twice.
     */
    private final Map<String, List<ISmartStatusChangeListener>> listenerMap = new ConcurrentHashMap<>();

    /**
     * Keyed by parent code, child code and parent id joined as text, e.g. 4, 1 and "m9" give
     * "41m9".
     */
    private final Map<String, List<ISmartStatusChangeListener>> relationListenerMap = new ConcurrentHashMap<>();

    private static class Holder {
        static SmartStatusManager instance = new SmartStatusManager();
    }

    private SmartStatusManager() {

    }

    public static SmartStatusManager getInstance() {
        return Holder.instance;
    }

    /**
     * True only when at least one listener is registered for the key; an empty list left behind by
     * unregisterListener counts as no listeners.
     */
    public <T> boolean needNotify(final int code, final String id) {
        String key = code + id;
        List<ISmartStatusChangeListener> list = listenerMap.get(key);
        return list != null && list.size() > 0;
    }

    public <P, C> boolean needRelationNotify(int parentCode, int childCode, String parentId) {
        // String.valueOf makes the whole expression text concatenation; without it parentCode +
        // childCode would be added as ints, e.g. 4 + 1 giving 5 instead of "41".
        String key = String.valueOf(parentCode) + childCode + parentId;
        List<ISmartStatusChangeListener> list = relationListenerMap.get(key);
        return list != null && list.size() > 0;
    }

    public <T> void notify(final int code, final String id, final T oldObj, final T newObj) {
        // The key's listener list is read when the submitted task runs, not at call time.
        // Listeners are called in registration order; the copy-on-write list lets the loop run
        // while listeners are registered or unregistered.
        TuyaExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
            @Override
            public void run() {
                String key = code + id;
                List<ISmartStatusChangeListener> list = listenerMap.get(key);
                if (list != null && list.size() > 0) {
                    for (ISmartStatusChangeListener<T> listener : list) {
                        listener.onChange(oldObj, newObj);
                    }
                }
            }
        });
    }

    /**
     * Relation counterpart of notify: looks up relationListenerMap when the task runs and passes
     * each listener the old and new child id sets.
     */
    public <P, C> void notifyRelation(final int parentCode, final int childCode, final String parentId, final Set<String> oldObj, final Set<String> newObj) {
        TuyaExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
            @Override
            public void run() {
                String key = String.valueOf(parentCode) + childCode + parentId;
                List<ISmartStatusChangeListener> list = relationListenerMap.get(key);
                if (list != null && list.size() > 0) {
                    for (ISmartStatusChangeListener<Set<String>> listener : list) {
                        listener.onChange(oldObj, newObj);
                    }
                }
            }
        });
    }

    @Override
    public synchronized <T> void registerListener(int code, String id, ISmartStatusChangeListener<T> listener) {
        String key = code + id;
        List<ISmartStatusChangeListener> list = listenerMap.get(key);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
        }

        if (!list.contains(listener)) {
            list.add(listener);
        }

        listenerMap.put(key, list);
    }

    @Override
    public synchronized <T> void unregisterListener(int code, String id, ISmartStatusChangeListener<T> listener) {
        String key = code + id;
        List<ISmartStatusChangeListener> list = listenerMap.get(key);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
        }

        if (list.contains(listener)) {
            list.remove(listener);
        }

        listenerMap.put(key, list);
    }

    @Override
    public synchronized <T> void registerRelationListener(int parentCode, int childCode, String parentId, ISmartStatusChangeListener<T> listener) {
        String key = String.valueOf(parentCode) + childCode + parentId;
        List<ISmartStatusChangeListener> list = relationListenerMap.get(key);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
        }

        if (!list.contains(listener)) {
            list.add(listener);
        }

        relationListenerMap.put(key, list);
    }

    @Override
    public synchronized <T> void unregisterRelationListener(int parentCode, int childCode, String parentId, ISmartStatusChangeListener<T> listener) {
        String key = String.valueOf(parentCode) + childCode + parentId;
        List<ISmartStatusChangeListener> list = relationListenerMap.get(key);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
        }

        if (list.contains(listener)) {
            list.remove(listener);
        }

        relationListenerMap.put(key, list);
    }
}
