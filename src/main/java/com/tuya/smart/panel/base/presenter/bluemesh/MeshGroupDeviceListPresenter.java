/*
 * Drives the mesh group picker in steps. The constructor reads the mesh and product ids from the
 * activity's intent and fetches the mesh's devices, then loadGroup fetches the group (or none),
 * and showDevices splits the devices into mAdded and mFound. Taps move a device between the two
 * lists. doConfirm either saves an existing group's members or gets a free local id and adds a new
 * group. Each view update after a network answer checks mDestroyed, and subclasses change the
 * model or where the group comes from.
 */
package com.tuya.smart.panel.base.presenter.bluemesh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.action.GroupServiceManager;
import com.tuya.smart.panel.base.activity.bluemesh.MeshGroupListActivity;
import com.tuya.smart.panel.base.callback.IMeshGetEnableGroupCallback;
import com.tuya.smart.panel.base.model.bluemesh.MeshGroupDeviceListModel;
import com.tuya.smart.panel.base.presenter.IMeshGroupListPresenter;
import com.tuya.smart.panel.base.view.IMeshGroupDeviceListView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import unnamed.ToastUtil;

/**
 * The mesh group picker: lists the mesh's devices (of the group's product when one is given),
 * those in the group first. A tap moves a device in or out; confirm adds the group (with a free
 * local id of the mesh; the device service is told) or saves its members; back leaves unsaved.
 */
public class MeshGroupDeviceListPresenter implements IMeshGroupListPresenter {

    protected final Context mContext;
    protected final IMeshGroupDeviceListView mView;
    protected final MeshGroupDeviceListModel mModel;
    protected final String mMeshId;
    protected final String mProductId;
    protected GroupBean mGroup;
    /**
     * mAdded holds the devices chosen for the group and mFound the other matching devices.
     * doConfirm sends only mAdded.
     */
    protected final List<DeviceBean> mAdded = new ArrayList<>();
    protected final List<DeviceBean> mFound = new ArrayList<>();
    private List<DeviceBean> meshDevices;
    protected boolean mDestroyed;

    public MeshGroupDeviceListPresenter(Context context, IMeshGroupDeviceListView view) {
        mContext = context;
        mView = view;
        mModel = createModel(context);
        // The context must be an Activity. Its intent carries the mesh id, the product id and, for
        // an existing group, the group id.
        Intent intent = ((Activity) context).getIntent();
        mMeshId = intent.getStringExtra(MeshGroupListActivity.EXTRA_MESH_ID);
        mProductId = intent.getStringExtra(MeshGroupListActivity.EXTRA_PRODUCT_ID);
        // Loading starts inside the constructor, so the view must already accept loadStart when
        // the presenter is built.
        mView.loadStart();
        mModel.getMeshDevices(mMeshId, new ITuyaResultCallback<List<DeviceBean>>() {
            @Override
            public void onSuccess(List<DeviceBean> result) {
                meshDevices = result;
                loadGroup(((Activity) mContext).getIntent());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                fail(errorMessage);
            }
        });
    }

    protected MeshGroupDeviceListModel createModel(Context context) {
        return new MeshGroupDeviceListModel(context);
    }

    /** Loads the group being edited; without one the picker adds a group. */
    protected void loadGroup(Intent intent) {
        long groupId = intent.getLongExtra(MeshGroupListActivity.EXTRA_GROUP_ID, 0L);
        // A missing group id (default 0) means a new group. The devices show at once, all
        // unchosen, and mGroup stays null, which later makes doConfirm add a group rather than
        // save one.
        if (groupId == 0L) {
            showDevices();
            return;
        }
        mModel.getGroup(groupId, mMeshId, null, groupCallback());
    }

    protected ITuyaResultCallback<GroupBean> groupCallback() {
        return new ITuyaResultCallback<GroupBean>() {
            @Override
            public void onSuccess(GroupBean result) {
                mGroup = result;
                showDevices();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                fail(errorMessage);
            }
        };
    }

    private void showDevices() {
        if (mDestroyed) {
            return;
        }
        for (DeviceBean bean : meshDevices) {
            // The group's product wins over the intent's, and a null product lets every device
            // through. Example: for a group of product P holding a, with devices a and b of P and
            // c of Q, a goes to mAdded, b goes to mFound, and c is skipped.
            String productId = mGroup != null ? mGroup.getProductId() : mProductId;
            if (productId != null && !productId.equals(bean.getProductId())) {
                continue;
            }
            if (mGroup != null && mGroup.getDevIds().contains(bean.getDevId())) {
                mAdded.add(bean);
            } else {
                mFound.add(bean);
            }
        }
        mView.loadFinish();
        update();
    }

    private void update() {
        mView.setGroupTitle(mGroup != null ? mGroup.getName() : mContext.getString(R.string.group_title_select_device));
        mView.updateAddDeviceList(mFound, mAdded);
        mView.refreshList();
    }

    private void fail(String message) {
        if (!mDestroyed) {
            mView.loadFinish();
            ToastUtil.showToast(mContext, message);
        }
    }

    @Override
    public void onClickSelect(int position, DeviceBean deviceBean) {
        // Tapping a chosen device moves it to the head of mFound. Tapping a found one appends it
        // to mAdded. The position is not used.
        if (mAdded.remove(deviceBean)) {
            mFound.add(0, deviceBean);
        } else if (mFound.remove(deviceBean)) {
            mAdded.add(deviceBean);
        }
        update();
    }

    @Override
    public void doConfirm() {
        // Disabled so a second confirm can't start while requests run. refused enables it again on
        // any failure.
        mView.setConfimBtnClickable(false);
        final List<String> devIds = new ArrayList<>();
        for (DeviceBean bean : mAdded) {
            devIds.add(bean.getDevId());
        }
        if (mGroup != null) {
            mModel.saveGroupDevices(mGroup, devIds, new ITuyaResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    // mGroup's members are updated even after onDestroy; only the finish is
                    // skipped.
                    mGroup.setDevIds(devIds);
                    if (!mDestroyed) {
                        mView.finishActivity();
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    refused(errorMessage);
                }
            });
            return;
        }
        // New group: first a free local id of the mesh, then an add with the default name and
        // mProductId.
        mModel.getEnableGroupId(mMeshId, new IMeshGetEnableGroupCallback() {
            @Override
            public void onSuccess(String localId) {
                mModel.addGroup(mMeshId, mContext.getString(R.string.group_default_name), mProductId, localId, devIds,
                        new ITuyaResultCallback<Long>() {
                            @Override
                            public void onSuccess(Long groupId) {
                                // The group service is told of the new id before the destroyed
                                // check, so it hears of the group even if the screen has closed.
                                GroupServiceManager.onGroupAdd(groupId);
                                if (!mDestroyed) {
                                    mView.finishActivity();
                                }
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                refused(errorMessage);
                            }
                        });
            }

            @Override
            public void onFail(String message) {
                refused(message);
            }
        });
    }

    private void refused(String message) {
        if (!mDestroyed) {
            mView.setConfimBtnClickable(true);
            ToastUtil.showToast(mContext, message);
        }
    }

    @Override
    public void doBack() {
        // Leaves without saving, since taps changed only the local lists.
        mView.finishActivity();
    }

    @Override
    public void onDestroy() {
        // Only the flag is set. Requests in flight still finish, and their callbacks check it.
        mDestroyed = true;
    }
}
