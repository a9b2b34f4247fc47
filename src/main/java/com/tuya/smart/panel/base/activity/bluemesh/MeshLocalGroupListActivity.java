/*
 * Local-group version of the group device picker. It reuses the parent screen but creates a
 * local-group presenter. It is opened with a string local group id and no product id.
 */
package com.tuya.smart.panel.base.activity.bluemesh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tuya.smart.panel.base.presenter.bluemesh.MeshLocalGroupDeviceListPresenter;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public class MeshLocalGroupListActivity extends MeshGroupListActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initPresenter() {
        mGroupDeviceListPresenter = new MeshLocalGroupDeviceListPresenter(this, this);
    }

    public static void startLocalEdit(Context context, String localGroupId, String meshId, String vendorId) {
        Intent intent = new Intent(context, MeshLocalGroupListActivity.class);
        intent.putExtra(EXTRA_MESH_ID, meshId);
        intent.putExtra(EXTRA_VENDOR_ID, vendorId);
        // The key is a literal, not a shared constant, so any reader must use this exact string.
        intent.putExtra("extra_local_group_id", localGroupId);
        context.startActivity(intent);
    }

    /**
     * Unlike the parent, it never hides the RecyclerView and never changes the confirm button, so
     * the button's state is set only through setConfimBtnClickable.
     */
    @Override
    public void updateAddDeviceList(List<DeviceBean> foundDeviceList, List<DeviceBean> addDeviceList) {
        if(addDeviceList.size() <= 0 && foundDeviceList.size() <= 0){
            mEmptyList.setVisibility(View.VISIBLE);
        }else{
            mEmptyList.setVisibility(View.GONE);
            mGroupDeviceAdapter.setAddData(addDeviceList);
            mGroupDeviceAdapter.setFoundData(foundDeviceList);
        }
    }
}
