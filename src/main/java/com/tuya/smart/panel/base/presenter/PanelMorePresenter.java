/*
 * Fills a device's settings screen. start shows the name passed in the intent at once, then asks
 * PanelMoreBusiness for the device info. On success it replaces the name and puts the device id in
 * the detail line; on failure it toasts the error message. Answers that arrive after onDestroy are
 * dropped through mDestroyed. The remove and edit click handlers are empty here, so subclasses
 * supply them.
 */
package com.tuya.smart.panel.base.presenter;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.panel.base.PanelRouter;
import com.tuya.smart.panel.base.bean.DevInfoBean;
import com.tuya.smart.panel.base.business.PanelMoreBusiness;
import com.tuya.smart.panel.base.view.IPanelMoreView;

/**
 * A device's settings screen: shows the device named by the intent's EXTRA_PANEL_DEV_ID. Its rows
 * do nothing here; subclasses give them work.
 */
public class PanelMorePresenter extends BasePresenter {

    protected final Context mContext;
    protected final Intent mIntent;
    protected final IPanelMoreView mView;
    protected final PanelMoreBusiness mBusiness = new PanelMoreBusiness();
    protected boolean mDestroyed;

    public PanelMorePresenter(Context context, Intent intent, IPanelMoreView view) {
        mContext = context;
        mIntent = intent;
        mView = view;
    }

    /** Loads what the screen shows. */
    public void start() {
        String devId = mIntent.getStringExtra(PanelRouter.EXTRA_PANEL_DEV_ID);
        mView.setPanelName(mIntent.getStringExtra(PanelRouter.EXTRA_PANEL_NAME));
        mBusiness.queryDevInfo(devId, new Business.ResultListener<DevInfoBean>() {
            @Override
            public void onFailure(BusinessResponse response, DevInfoBean bean, String apiName) {
                if (!mDestroyed) {
                    mView.showToast(response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, DevInfoBean bean, String apiName) {
                if (!mDestroyed) {
                    showDevInfo(bean);
                }
            }
        });
    }

    /**
     * Subclasses can override this to show more. The base version puts the raw device id in the
     * detail line.
     */
    protected void showDevInfo(DevInfoBean bean) {
        mView.setPanelName(bean.getName());
        mView.setPanelDetail(bean.getDevId());
    }

    public void onDevRemoveClick() {
    }

    public void onGroupEditClick() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callbacks in start check this flag, so a query that answers after the screen closed
        // touches no view.
        mDestroyed = true;
    }
}
