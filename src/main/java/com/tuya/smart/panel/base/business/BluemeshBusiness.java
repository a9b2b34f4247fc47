/*
 * Requests a mesh group local id allocation from the cloud: the mesh id and type go into the post
 * body of a session-bound version 2.0 call, and the listener receives the reply as a String.
 */
package com.tuya.smart.panel.base.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

public class BluemeshBusiness extends Business {
    private static final String API_MESH_GROUP_LOCAL_ID_ALLOC = "tuya.m.device.ble.mesh.local.id.alloc";

    public void getMeshGroupLocalId(String meshId, String type, final ResultListener<String> listener) {
        ApiParams apiParams = new ApiParams(API_MESH_GROUP_LOCAL_ID_ALLOC, "2.0");
        apiParams.setSessionRequire(true);

        apiParams.putPostData("meshId", meshId);
        apiParams.putPostData("type", type);

        asyncRequest(apiParams, String.class, listener);
    }
}
