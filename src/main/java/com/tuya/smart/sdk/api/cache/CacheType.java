/*
 * Integer codes that select which kind of cached entity a lookup addresses.
 */
package com.tuya.smart.sdk.api.cache;

public @interface CacheType {

    int DEVICE = 1;
    int GROUP = 2;
    int BLUE_MESH = 3;
    int SIG_MESH = 4;
    int PRODUCT = 5;
    int ROOM = 21;
    int HOME = 22;
    /**
     * 共享根节点
     */
    int SHARE_ROOT = 41;
}
