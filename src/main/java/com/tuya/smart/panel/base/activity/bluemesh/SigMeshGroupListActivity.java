/*
 * A group device picker that differs from its parent only in the presenter it creates and the page
 * name it reports. Its static startAdd and startEdit hide the parent's methods and store the same
 * extras but open this class. Callers must use these methods to get
 * SigMeshGroupDeviceListPresenter.
 */
package com.tuya.smart.panel.base.activity.bluemesh;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.panel.base.presenter.bluemesh.SigMeshGroupDeviceListPresenter;

public class SigMeshGroupListActivity extends MeshGroupListActivity {
    /**
     * Separate from the parent's private TAG, so getPageName reports this screen's own name.
     */
    private static final String TAG = "SigMeshGroupListActivity";

    @Override
    protected void initPresenter() {
        mGroupDeviceListPresenter = new SigMeshGroupDeviceListPresenter(this, this);
    }

    public static void startAdd(Context context, String productId, String meshId, String vendorId) {
        Intent intent = new Intent(context, SigMeshGroupListActivity.class);
        intent.putExtra(EXTRA_PRODUCT_ID, productId);
        intent.putExtra(EXTRA_MESH_ID, meshId);
        intent.putExtra(EXTRA_VENDOR_ID, vendorId);
        context.startActivity(intent);
    }

    public static void startEdit(Context context, String productId, String meshId, long groupId, String vendorId) {
        Intent intent = new Intent(context, SigMeshGroupListActivity.class);
        intent.putExtra(EXTRA_PRODUCT_ID, productId);
        intent.putExtra(EXTRA_MESH_ID, meshId);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_VENDOR_ID, vendorId);
        context.startActivity(intent);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
