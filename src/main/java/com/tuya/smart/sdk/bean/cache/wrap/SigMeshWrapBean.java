/*
 * Adds a second lookup for the same mesh id under CacheType.SIG_MESH and keeps it in its own field
 * next to the parent's BLUE_MESH entry. The parent constructor runs its lookup first, and this
 * constructor then runs its own. Inherited accessors still read the BLUE_MESH entry. getMeshKey
 * alone reads the SIG_MESH entry, which is fetched again while it is null.
 */
package com.tuya.smart.sdk.bean.cache.wrap;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.sdk.api.ISmartCacheManager;
import com.tuya.smart.sdk.api.cache.CacheType;
import com.tuya.smart.sdk.bean.SigMeshBean;
import com.tuya.smart.sdk.bean.cache.CacheObj;

public class SigMeshWrapBean extends BlueMeshWrapBean {

    /**
     * Redeclared here because the parent's meshId field is private.
     */
    private final String meshId;

    private CacheObj<SigMeshBean> cacheObj;

    public SigMeshWrapBean(String meshId) {
        super(meshId);
        this.meshId = meshId;
        this.cacheObj = getCacheObj();
    }

    /**
     * Because the method is private, it does not override the parent's lookup. The parent
     * constructor still calls its own BLUE_MESH version.
     */
    private CacheObj<SigMeshBean> getCacheObj() {
        ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (null != plugin) {
            ISmartCacheManager cacheManager = plugin.getSmartCacheManager();
            if (null != cacheManager) {
                return cacheManager.entity().get(CacheType.SIG_MESH, meshId);
            }
        }
        return null;
    }

    public SigMeshBean getSigMeshBean() {
        if (null == cacheObj) {
            cacheObj = getCacheObj();
        }
        if (null != cacheObj) {
            return cacheObj.content;
        }
        return null;
    }

    /**
     * Returns null when no SIG_MESH record is cached, even if the BLUE_MESH record exists.
     */
    public String getMeshKey() {
        SigMeshBean sigMeshBean = getSigMeshBean();
        if (null != sigMeshBean) {
            return sigMeshBean.getMeshKey();
        }
        return null;
    }
}
