/*
 * Reads one mesh record from the device plugin's cache by mesh id and exposes its fields. The
 * constructor fetches the CacheObj stored under CacheType.BLUE_MESH. getBlueMeshBean repeats that
 * fetch while the result is still null. Every accessor goes through getBlueMeshBean and returns
 * null, false or 0 when no record is found. The lookup chain is PluginManager.service, then
 * getSmartCacheManager, then entity().get, and a missing link along it yields null instead of an
 * exception.
 */
package com.tuya.smart.sdk.bean.cache.wrap;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.sdk.api.ISmartCacheManager;
import com.tuya.smart.sdk.api.cache.CacheType;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.cache.CacheObj;

public class BlueMeshWrapBean {

    /**
     * Id used only for the cache lookup. The getters report values read from the cached bean, not
     * this field.
     */
    private final String meshId;

    /**
     * Stays null until a lookup returns an entry. Once it is non-null it is never fetched again,
     * so this wrapper keeps reading the same CacheObj for its whole lifetime.
     */
    private CacheObj<BlueMeshBean> cacheObj;



    public BlueMeshWrapBean(String meshId) {
        this.meshId = meshId;
        this.cacheObj = getCacheObj();
    }

    /**
     * Returns null if either the plugin service or its cache manager is absent. Otherwise it
     * returns whatever the entity cache holds for BLUE_MESH and meshId, which may also be null.
     */
    private CacheObj<BlueMeshBean> getCacheObj() {
        ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (null != plugin) {
            ISmartCacheManager cacheManager = plugin.getSmartCacheManager();
            if (null != cacheManager) {
                return cacheManager.entity().get(CacheType.BLUE_MESH, meshId);
            }
        }
        return null;
    }

    /**
     * If the lookup in the constructor found nothing, each call tries again, so a record cached
     * after construction is still picked up.
     */
    public BlueMeshBean getBlueMeshBean() {
        if (null == cacheObj) {
            cacheObj = getCacheObj();
        }
        if (null != cacheObj) {
            return cacheObj.content;
        }
        return null;
    }

    public String getLocalKey() {
        BlueMeshBean blueMeshBean = getBlueMeshBean();
        if (null != blueMeshBean) {
            return blueMeshBean.getLocalKey();
        }
        return null;
    }

    public String getMeshId() {
        BlueMeshBean blueMeshBean = getBlueMeshBean();
        if (null != blueMeshBean) {
            return blueMeshBean.getMeshId();
        }
        return null;
    }

    public String getName() {
        BlueMeshBean blueMeshBean = getBlueMeshBean();
        if (null != blueMeshBean) {
            return blueMeshBean.getName();
        }
        return null;
    }

    public String getPv() {
        BlueMeshBean blueMeshBean = getBlueMeshBean();
        if (null != blueMeshBean) {
            return blueMeshBean.getPv();
        }
        return null;
    }

    /**
     * Boolean and long accessors fall back to false or 0L, so a missing record looks the same as a
     * stored false or zero.
     */
    public boolean isShare() {
        BlueMeshBean blueMeshBean = getBlueMeshBean();
        if (null != blueMeshBean) {
            return blueMeshBean.isShare();
        }
        return false;
    }

    public String getCode() {
        BlueMeshBean blueMeshBean = getBlueMeshBean();
        if (null != blueMeshBean) {
            return blueMeshBean.getCode();
        }
        return null;
    }

    public String getPassword() {
        BlueMeshBean blueMeshBean = getBlueMeshBean();
        if (null != blueMeshBean) {
            return blueMeshBean.getPassword();
        }
        return null;
    }

    public long getResptime() {
        BlueMeshBean blueMeshBean = getBlueMeshBean();
        if (null != blueMeshBean) {
            return blueMeshBean.getResptime();
        }
        return 0L;
    }

    /**
     * Returns the cached bean's mesh id, the same value as getMeshId, typed as Object.
     */
    public Object getKey() {
        BlueMeshBean blueMeshBean = getBlueMeshBean();
        if (null != blueMeshBean) {
            return blueMeshBean.getMeshId();
        }
        return null;
    }

    public boolean isTempShare() {
        BlueMeshBean blueMeshBean = getBlueMeshBean();
        if (null != blueMeshBean) {
            return blueMeshBean.isTempShare();
        }
        return false;
    }

    public long getStartTime() {
        BlueMeshBean blueMeshBean = getBlueMeshBean();
        if (null != blueMeshBean) {
            return blueMeshBean.getStartTime();
        }
        return 0L;
    }

    public long getEndTime() {
        BlueMeshBean blueMeshBean = getBlueMeshBean();
        if (null != blueMeshBean) {
            return blueMeshBean.getEndTime();
        }
        return 0L;
    }

}
