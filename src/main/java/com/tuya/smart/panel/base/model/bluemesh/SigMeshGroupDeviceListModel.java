/*
 * Fetches a free mesh group local id for a gateway and hands the callback either a four-digit hex
 * group address or an error message.
 */
package com.tuya.smart.panel.base.model.bluemesh;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.business.BluemeshBusiness;
import com.tuya.smart.panel.base.callback.IMeshGetEnableGroupCallback;

public class SigMeshGroupDeviceListModel extends MeshGroupDeviceListModel {

    public SigMeshGroupDeviceListModel(Context context) {
        super(context);
    }

    @Override
    public void getEnableGroupId(String gatewayId,IMeshGetEnableGroupCallback callback){
        BluemeshBusiness business = new BluemeshBusiness();
        business.getMeshGroupLocalId(gatewayId,"1", new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String localId, String apiName) {
                // The NO_AVAILABLE_LOCAL_ID code becomes a localized group-full message, while
                // every other failure passes the server's own error text through unchanged.
                if (TextUtils.equals(bizResponse.getErrorCode(),"NO_AVAILABLE_LOCAL_ID")) {
                    callback.onFail(mContext.getString(R.string.mesh_group_full_tip));
                } else {
                    callback.onFail(bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String localId, String apiName) {
                // The local id comes back as hex; offset it by 0x4000 and format as 4 hex digits
                int id16Value = Integer.parseInt(localId, 16);
                // For example, localId "1f" parses to 31, and adding 0x4000 gives 0x401f, sent as
                // "401f"; a non-hex localId makes parseInt throw instead of calling back.
                callback.onSuccess(String.format("%04x",id16Value+0x4000));
            }
        });
    }

}
