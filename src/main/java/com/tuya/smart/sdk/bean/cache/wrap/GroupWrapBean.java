/*
 * Reads one group record from the device plugin's cache, keyed by group id under CacheType.GROUP,
 * and exposes its fields with defaults when the record is absent. The cache manager is kept in a
 * field and resolved again whenever it is null. That manager serves both the entity lookup and
 * getDevIds, which asks the relation cache for the devices linked to the group. getDeviceBeans
 * turns those ids into DeviceWrapBean objects. The group CacheObj is fetched once and reused, and
 * only a null result is fetched again.
 */
package com.tuya.smart.sdk.bean.cache.wrap;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.sdk.api.ISmartCacheManager;
import com.tuya.smart.sdk.api.cache.CacheType;
import com.tuya.smart.sdk.bean.cache.CacheObj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupWrapBean {

    private final String groupId;

    /**
     * Resolved in the constructor. If the plugin was unavailable at that point, getCacheObj and
     * getDevIds each try again before using it.
     */
    private ISmartCacheManager cache;

    private CacheObj<GroupRespBean> cacheObj;

    public GroupWrapBean(String groupId) {
        this.groupId = groupId;
        this.cache = getDeviceCache();
        this.cacheObj = getCacheObj();
    }

    private ISmartCacheManager getDeviceCache() {
        ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (null != plugin) {
            return plugin.getSmartCacheManager();
        }
        return null;
    }

    /**
     * Resolves the manager lazily first, then looks up the entry stored under GROUP for groupId.
     * It returns null if there is still no manager.
     */
    private CacheObj<GroupRespBean> getCacheObj() {
        if (null == cache) {
            cache = getDeviceCache();
        }
        if (null != cache) {
            return cache.entity().get(CacheType.GROUP, groupId);
        }
        return null;
    }

    /**
     * A null lookup from construction is retried on every call until an entry is found. After that
     * the same CacheObj is reused.
     */
    public GroupRespBean getGroupRespBean() {

        if (null == cacheObj) {
            cacheObj = getCacheObj();
        }
        if (null != cacheObj) {
            return cacheObj.content;
        }
        return null;
    }

    public boolean isStandard() {
        GroupRespBean groupRespBean = getGroupRespBean();
        if (null != groupRespBean) {
            return groupRespBean.isStandard();
        }
        return false;
    }

    public Map<String, String> getDpName() {
        GroupRespBean groupRespBean = getGroupRespBean();
        if (null != groupRespBean) {
            return groupRespBean.getDpName();
        }
        return null;
    }

    public Map<String, Object> getDps() {
        GroupRespBean groupRespBean = getGroupRespBean();
        if (null != groupRespBean) {
            return groupRespBean.getDps();
        }
        return null;
    }

    public String getPv() {
        GroupRespBean groupRespBean = getGroupRespBean();
        if (null != groupRespBean) {
            return groupRespBean.getPv();
        }
        return null;
    }

    public boolean getIsOnline() {
        return false;
    }

    public String getLocalKey() {
        GroupRespBean groupRespBean = getGroupRespBean();
        if (null != groupRespBean) {
            return groupRespBean.getLocalKey();
        }
        return null;
    }

    /**
     * Falls back to -1 when there is no record, unlike the other int accessors, which fall back to
     * 0.
     */
    public int getType() {
        GroupRespBean groupRespBean = getGroupRespBean();
        if (null != groupRespBean) {
            return groupRespBean.getType();
        }
        return -1;
    }

    public Map<String, Object> getDpCodes() {
        GroupRespBean groupRespBean = getGroupRespBean();
        if (null != groupRespBean) {
            return groupRespBean.getDpCodes();
        }
        return null;
    }

    public int getDeviceNum() {
        GroupRespBean groupRespBean = getGroupRespBean();
        if (null != groupRespBean) {
            return groupRespBean.getDeviceNum();
        }
        return 0;
    }

    public boolean isShare() {
        GroupRespBean groupRespBean = getGroupRespBean();
        if (null != groupRespBean) {
            return groupRespBean.isShare();
        }
        return false;
    }

    /**
     * Falls back to 0L with no record. getDevIds relies on this value.
     */
    public long getId() {
        GroupRespBean groupRespBean = getGroupRespBean();
        if (null != groupRespBean) {
            return groupRespBean.getId();
        }
        return 0L;
    }

    public String getName() {
        GroupRespBean groupRespBean = getGroupRespBean();
        if (null != groupRespBean) {
            return groupRespBean.getName();
        }
        return null;
    }

    public String getProductId() {
        GroupRespBean groupRespBean = getGroupRespBean();
        if (null != groupRespBean) {
            return groupRespBean.getProductId();
        }
        return null;
    }

    public String getIconUrl() {
        GroupRespBean groupRespBean = getGroupRespBean();
        if (null != groupRespBean) {
            return groupRespBean.getIconUrl();
        }
        return null;
    }

    public long getTime() {
        GroupRespBean groupRespBean = getGroupRespBean();
        if (null != groupRespBean) {
            return groupRespBean.getTime();
        }
        return 0L;
    }

    /**
     * The relation query uses the numeric id from the cached record, not the groupId field. For
     * example, a record with id 1234 queries GROUP "1234" → DEVICE. With no record, getId returns
     * 0, which passes the check, so the query runs with "0".
     */
    public List<String> getDevIds() {

        long id = getId();
        if (id < 0) {
            return null;
        }
        if (null == cache) {
            cache = getDeviceCache();
        }
        if (null != cache) {
            // The third argument selects DEVICE as the related type. A null set means no relation
            // was found, and this method then returns null.
            Set<String> set = cache.relation().get(CacheType.GROUP, String.valueOf(id), CacheType.DEVICE);
            if (null != set) {
                // Copies the set into a new list, so changes to the list do not reach the cached
                // set. The list order is whatever order the set iterates in.
                return new ArrayList<>(set);
            }
        }
        return null;
    }

    /**
     * Returns an empty list rather than null when getDevIds yields null, with one wrapper per
     * device id otherwise.
     */
    public List<DeviceWrapBean> getDeviceBeans() {
        List<DeviceWrapBean> deviceWrapBeans = new ArrayList<>();
        List<String> devIds = getDevIds();
        if (null != devIds) {
            for (String devId : devIds) {
                deviceWrapBeans.add(new DeviceWrapBean(devId));
            }
        }
        return deviceWrapBeans;
    }

    public int getDisplayOrder() {
        GroupRespBean groupRespBean = getGroupRespBean();
        if (null != groupRespBean) {
            return groupRespBean.getDisplayOrder();
        }
        return 0;
    }

    public int getHomeDisplayOrder() {
        GroupRespBean groupRespBean = getGroupRespBean();
        if (null != groupRespBean) {
            return groupRespBean.getHomeDisplayOrder();
        }
        return 0;
    }

    public String getLocalId() {
        GroupRespBean groupRespBean = getGroupRespBean();
        if (null != groupRespBean) {
            return groupRespBean.getLocalId();
        }
        return null;
    }

    public String getCategory() {
        GroupRespBean groupRespBean = getGroupRespBean();
        if (null != groupRespBean) {
            return groupRespBean.getCategory();
        }
        return null;
    }

    public String getMeshId() {
        GroupRespBean groupRespBean = getGroupRespBean();
        if (null != groupRespBean) {
            return groupRespBean.getMeshId();
        }
        return null;
    }

}
