/*
 * Lamp settings screen presenter. It shows the lamp's name and a detail line, and on remove it
 * asks the cloud to delete the lamp. A success clears the lamp from local home data and closes
 * with RESULT_OK. A failure shows a toast.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.home.sdk.TuyaHomeDataManager;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.base.PanelRouter;
import com.tuya.smart.panel.base.bean.DevInfoBean;
import com.tuya.smart.panel.base.view.IPanelMoreView;

/**
 * A lamp's settings: its name, area, mesh and state; "remove device" removes it from the project.
 */
public class LightingDevPanelPresenter extends BasePanelPresenter {

    public LightingDevPanelPresenter(Context context, Intent intent, IPanelMoreView view) {
        super(context, intent, view);
    }

    @Override
    protected void showDevInfo(DevInfoBean bean) {
        mView.setPanelName(bean.getName());
        // For example, an online lamp in area Hall on mesh 42 reads "Hall · 42 · online".
        mView.setPanelDetail(bean.getAreaName() + " · " + bean.getMeshId() + " · "
                + (bean.isOnline() ? "online" : "offline"));
    }

    @Override
    public void onDevRemoveClick() {
        final String devId = mIntent.getStringExtra(PanelRouter.EXTRA_PANEL_DEV_ID);
        // The call goes to tuya.m.device.remove with devId as its one parameter.
        mLightingBusiness.request("tuya.m.device.remove", Boolean.class, new ITuyaResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // Local data is updated even when the screen is already gone, so it matches the
                // cloud.
                TuyaHomeDataManager.getInstance().removeDevice(devId);
                if (!mDestroyed) {
                    // Reports RESULT_OK to the caller, then closes the screen.
                    finishChanged();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (!mDestroyed) {
                    mView.showToast(errorMessage);
                }
            }
        }, "devId", devId);
    }
}
