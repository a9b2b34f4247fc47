/*
 * Group settings screen for lighting. It keeps the parent's presenter when that is a base panel
 * presenter and otherwise builds a lighting group presenter. It hides the group section unless the
 * cached identity holds the "GROUP_SUB_DEL" code.
 */
package com.tuya.smart.lighting.panel.panelmore.activity;

import android.content.Context;
import android.view.View;

import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.tuya.smart.panel.base.activity.GroupPanelMoreActivity;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;

import unnamed.BasePanelPresenter;
import unnamed.LightingGroupPanelPresenter;
import unnamed.R;

public class LightingGroupPanelActivity extends GroupPanelMoreActivity {

    @Override
    public PanelMorePresenter createPresenter(Context context, IPanelMoreView view) {
        PanelMorePresenter presenter = super.createPresenter(context, view);
        // The lighting presenter is only a fallback, built with this activity as both context and
        // view.
        if (presenter instanceof BasePanelPresenter) {
            return presenter;
        }
        return new LightingGroupPanelPresenter(this, getIntent(), this);
    }

    @Override
    public void initView() {
        super.initView();
        if (!IdentityCacheManager.getInstance().isContainsCode("GROUP_SUB_DEL")) {
            findViewById(R.id.ll_group).setVisibility(View.GONE);
        }
    }
}
