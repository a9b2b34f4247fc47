/*
 * Adds and removes change listeners, for entity entries by id and key or for relation entries by
 * id, subId and key; each unregister call takes the same arguments as its register call.
 */
package com.tuya.smart.sdk.api;

public interface ISmartStatusManager {

    /**
     * 实体类注册监听
     */
    <T> void registerListener(int id,String key, ISmartStatusChangeListener<T> listener);

    /**
     * 取消注册实体类监听
     */
    <T> void unregisterListener(int id,String key,ISmartStatusChangeListener<T> listener);

    /**
     * 注册关系类监听
     */
    <T> void registerRelationListener(int id,int subId,String key, ISmartStatusChangeListener<T> listener);

    /**
     * 取消注册关系类监听
     */
    <T> void unregisterRelationListener(int id,int subId,String key, ISmartStatusChangeListener<T> listener);

}
