/*
 * Cache operations keyed by ICacheKey: two lookup variants, put, remove, clearing all or expired
 * entries, and listing the keys.
 */
package com.tuya.smart.sdk.api.cache;

import com.tuya.smart.sdk.bean.cache.CacheObj;

import java.util.Set;

public interface ICacheManager {

    <T> CacheObj<T> getBeforeMaxAge(ICacheKey key);

    <T> CacheObj<T> getBeforeMaxStale(ICacheKey key);

    boolean remove(ICacheKey key);

    boolean put(CacheObj cacheObj);

    boolean clearAll();

   boolean clearExpired();

    Set<ICacheKey> getAllKeys();
}
