package com.tuya.smart.panel.base.presenter.bluemesh;

import android.content.Context;

import com.tuya.smart.panel.base.model.bluemesh.MeshGroupDeviceListModel;
import com.tuya.smart.panel.base.model.bluemesh.SigMeshGroupDeviceListModel;
import com.tuya.smart.panel.base.view.IMeshGroupDeviceListView;

/**
 * The SIG mesh group picker: a new group's local id is 0x4000 on from the mesh's free ids.
 */
public class SigMeshGroupDeviceListPresenter extends MeshGroupDeviceListPresenter {

    public SigMeshGroupDeviceListPresenter(Context context, IMeshGroupDeviceListView view) {
        super(context, view);
    }

    @Override
    protected MeshGroupDeviceListModel createModel(Context context) {
        return new SigMeshGroupDeviceListModel(context);
    }
}
