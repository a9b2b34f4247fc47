package com.tuya.smart.lighting.sdk.manager;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.utils.UserPreferenceUtil;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.LightingRegionListBean;
import com.tuya.smart.lighting.sdk.business.LightingBusiness;

import java.util.List;

/**
 * Regions a project can be placed in. The list fetched from the cloud is cached under
 * "lighting_region_list", where sub-region lookups read it.
 */
public class RegionManager {
    private final LightingBusiness business = new LightingBusiness();

    public void getRegionList(final ITuyaResultCallback<List<LightingRegionListBean>> callback) {
        business.requestList("tuya.m.lighting.region.list", LightingRegionListBean.class, new ITuyaResultCallback<List<LightingRegionListBean>>() {
            @Override
            public void onSuccess(List<LightingRegionListBean> result) {
                UserPreferenceUtil.putString("lighting_region_list", JSON.toJSONString(result));
                callback.onSuccess(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }

    /** The children of a cached region, or null when the region is not in the cache. */
    public List<LightingRegionListBean> getSubRegionListFromCache(String locationId) {
        String cached = UserPreferenceUtil.getString("lighting_region_list");
        if (cached == null || cached.isEmpty()) {
            return null;
        }
        for (LightingRegionListBean region : JSON.parseArray(cached, LightingRegionListBean.class)) {
            if (locationId.equals(region.getLocationId())) {
                return region.getChildren();
            }
        }
        return null;
    }
}
