package com.tuya.smart.panel.base.presenter.bluemesh;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.panel.base.view.IMeshGroupDeviceListView;

/**
 * The picker of a local mesh group, named by its local id within the mesh
 * ("extra_local_group_id").
 */
public class MeshLocalGroupDeviceListPresenter extends MeshGroupDeviceListPresenter {

    public MeshLocalGroupDeviceListPresenter(Context context, IMeshGroupDeviceListView view) {
        super(context, view);
    }

    @Override
    protected void loadGroup(Intent intent) {
        mModel.getGroup(0L, mMeshId, intent.getStringExtra("extra_local_group_id"), groupCallback());
    }
}
