/*
 * Fetches one group from the lighting service, caches it in the home data manager and shows its
 * name and member count. The fetched group is kept so the edit action can open the right mesh
 * picker. start can run again after an edit; if the new device id list differs from the kept one,
 * the presenter is marked changed. onGroupEditClick does nothing until a first fetch has
 * succeeded.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.home.sdk.TuyaHomeDataManager;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.R;
import com.tuya.smart.panel.base.PanelRouter;
import com.tuya.smart.panel.base.activity.bluemesh.MeshGroupListActivity;
import com.tuya.smart.panel.base.activity.bluemesh.SigMeshGroupListActivity;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.sdk.bean.GroupBean;

/**
 * A group's settings (group id in EXTRA_GROUP_ID): its name and device count; "edit devices"
 * opens the mesh group picker of its kind (SIG mesh when it has a local id).
 */
public class LightingGroupPanelPresenter extends BasePanelPresenter {

    /**
     * Last group fetched; it stays null until the first successful reply, and onGroupEditClick
     * returns early while it is null.
     */
    private GroupBean group;

    public LightingGroupPanelPresenter(Context context, Intent intent, IPanelMoreView view) {
        super(context, intent, view);
    }

    @Override
    public void start() {
        // Falls back to 0 when the intent carries no group id.
        long groupId = mIntent.getLongExtra(PanelRouter.EXTRA_GROUP_ID, 0L);
        mLightingBusiness.request("tuya.m.lighting.group.get", GroupBean.class, new ITuyaResultCallback<GroupBean>() {
            @Override
            public void onSuccess(GroupBean result) {
                // The cache is updated even when the panel is already destroyed, so the home data
                // holds the latest group either way.
                TuyaHomeDataManager.getInstance().putGroup(result);
                if (!mDestroyed) {
                    // Shown again after an edit that changed the members: the caller reloads.
                    if (group != null && !group.getDevIds().equals(result.getDevIds())) {
                        setChanged();
                    }
                    // Assigned only after the comparison above, so that check always compares the
                    // previous members with the new ones.
                    group = result;
                    mView.setPanelName(result.getName());
                    mView.setPanelDetail(mContext.getString(R.string.lighting_group_devices, result.getDevIds().size()));
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (!mDestroyed) {
                    mView.showToast(errorMessage);
                }
            }
        }, "groupId", groupId);
    }

    @Override
    public void onGroupEditClick() {
        if (group == null) {
            return;
        }
        // A non-null local id picks the SIG mesh picker, otherwise the classic mesh picker; both
        // receive the same product, mesh and group ids and a null last argument.
        if (group.getLocalId() != null) {
            SigMeshGroupListActivity.startEdit(mContext, group.getProductId(), group.getMeshId(), group.getId(), null);
        } else {
            MeshGroupListActivity.startEdit(mContext, group.getProductId(), group.getMeshId(), group.getId(), null);
        }
    }
}
