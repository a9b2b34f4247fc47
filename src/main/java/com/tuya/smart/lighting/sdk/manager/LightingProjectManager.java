/*
 * Maps each project-level operation onto one lighting cloud API through a single LightingBusiness.
 * Arguments go out as name and value pairs, and the parsed reply comes back as one bean through
 * request or as a list through requestList. No method keeps state between calls, and the caller's
 * callback is passed through unchanged in every method except delete, which adapts a Boolean reply
 * to IResultCallback. createProject, getProjectList and getProjectConfigList send no project id.
 */
package com.tuya.smart.lighting.sdk.manager;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.CategoryInfo;
import com.tuya.smart.lighting.sdk.bean.LightingProjectBean;
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean;
import com.tuya.smart.lighting.sdk.business.LightingBusiness;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;
import java.util.Map;

/**
 * The projects of the signed-in user: create, list, read, change, delete, and their areas,
 * permissions and device categories.
 */
public class LightingProjectManager {
    private final LightingBusiness business = new LightingBusiness();

    public void createProject(int projectType, String name, String leaderName, String leaderMobile, String detail,
                              int source, String regionLocationId, ITuyaResultCallback<LightingProjectBean> callback) {
        // projectType and source go out as ints, and regionLocationId as a string.
        business.request("tuya.m.lighting.project.create", LightingProjectBean.class, callback, "projectType", projectType,
                "name", name, "leaderName", leaderName, "leaderMobile", leaderMobile, "detail", detail,
                "source", source, "regionLocationId", regionLocationId);
    }

    public void getProjectList(ITuyaResultCallback<List<LightingProjectBean>> callback) {
        business.requestList("tuya.m.lighting.project.list", LightingProjectBean.class, callback);
    }

    public void getProjectInfo(long projectId, ITuyaResultCallback<LightingProjectBean> callback) {
        business.request("tuya.m.lighting.project.get", LightingProjectBean.class, callback, "projectId", projectId);
    }

    public void updateProject(long projectId, String name, String leaderName, String leaderMobile, String detail,
                              String regionLocationId, ITuyaResultCallback<Boolean> callback) {
        // Project type and source cannot be changed here; only createProject sends them.
        business.request("tuya.m.lighting.project.update", Boolean.class, callback, "projectId", projectId, "name", name,
                "leaderName", leaderName, "leaderMobile", leaderMobile, "detail", detail, "regionLocationId", regionLocationId);
    }

    /** Deletes the project; the cloud checks the user's password first. */
    public void delete(long projectId, String password, final IResultCallback callback) {
        // The Boolean in the reply is not looked at: reaching onSuccess is enough to report
        // success to the caller.
        business.request("tuya.m.lighting.project.delete", Boolean.class, new ITuyaResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                callback.onSuccess();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        }, "projectId", projectId, "password", password);
    }

    /** The length limits of a project type's fields: field name to its "min" and "max". */
    @SuppressWarnings("unchecked")
    public void getValidationInfo(long projectId, int projectType, ITuyaResultCallback<Map<String, Object>> callback) {
        // Map has no generic class literal, so Map.class is cast through Class<?> to the typed
        // class. The entries of the parsed map are not checked against String and Object, which is
        // why the warning is suppressed.
        business.request("tuya.m.lighting.project.validation", (Class<Map<String, Object>>) (Class<?>) Map.class, callback, "projectId", projectId, "projectType", projectType);
    }

    /** Records the user's current project in the cloud. */
    public void switchProject(long projectId, ITuyaResultCallback<Boolean> callback) {
        // Only the cloud is told; nothing local changes in this method.
        business.request("tuya.m.lighting.project.switch", Boolean.class, callback, "projectId", projectId);
    }

    public void getProjectConfigList(ITuyaResultCallback<List<LightingProjectConfigsBean>> callback) {
        // Takes no parameters; the list of project configs comes back as
        // LightingProjectConfigsBean elements.
        business.requestList("tuya.m.lighting.project.config.list", LightingProjectConfigsBean.class, callback);
    }

    public void getAreaList(long projectId, ITuyaResultCallback<List<AreaBean>> callback) {
        // Areas are listed per project; LightingArea then works on one of them by its id.
        business.requestList("tuya.m.lighting.area.list", AreaBean.class, callback, "projectId", projectId);
    }

    public void getPermissionCodes(long projectId, ITuyaResultCallback<List<String>> callback) {
        // The codes come back as plain strings, parsed with String.class as the element type.
        business.requestList("tuya.m.lighting.permission.list", String.class, callback, "projectId", projectId);
    }

    public void getDeviceCategories(long projectId, ITuyaResultCallback<List<CategoryInfo>> callback) {
        // Device categories are queried per project and parsed as CategoryInfo elements.
        business.requestList("tuya.m.lighting.project.device.category", CategoryInfo.class, callback, "projectId", projectId);
    }
}
