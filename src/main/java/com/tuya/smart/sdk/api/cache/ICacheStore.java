/*
 * Storage operations for CacheObj entries keyed by ICacheKey: put, get, remove, bulk clearing, and
 * key listing.
 */
package com.tuya.smart.sdk.api.cache;

import com.tuya.smart.sdk.bean.cache.CacheObj;

import java.util.Set;

public interface ICacheStore {

    <T> boolean putCacheObj(CacheObj<T> cacheObj);

    <T> CacheObj<T> getCacheObj(ICacheKey key);

    boolean remove(ICacheKey key);


    boolean clearAll();


    boolean clearExpired();


    Set<ICacheKey> getAllKeys();

}
