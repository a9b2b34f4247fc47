/*
 * Device settings screen for lighting. It keeps the parent's presenter when that is a base panel
 * presenter and otherwise builds a lighting device presenter. It hides the device section when the
 * cached identity lacks the "DEVICE_DEL" code.
 */
package com.tuya.smart.lighting.panel.panelmore.activity;

import android.content.Context;
import android.view.View;

import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.tuya.smart.panel.base.activity.DevPanelMoreActivity;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;

import unnamed.BasePanelPresenter;
import unnamed.LightingDevPanelPresenter;
import unnamed.R;

public class LightingDevPanelActivity extends DevPanelMoreActivity {
    public static String TAG;
    static {
        // Set once at class load to the fully qualified class name.
        TAG = LightingDevPanelActivity.class.getName();
    }

    @Override
    public PanelMorePresenter createPresenter(Context context, IPanelMoreView view) {
        PanelMorePresenter presenter = super.createPresenter(context, view);
        // The lighting presenter is only a fallback, built with this activity as both context and
        // view.
        if (presenter instanceof BasePanelPresenter) {
            return presenter;
        }
        return new LightingDevPanelPresenter(this, getIntent(), this);
    }

    @Override
    public void initView() {
        super.initView();
        // The permission check runs after super.initView(), so the section already exists when it
        // is hidden.
        if (!IdentityCacheManager.getInstance().isContainsCode("DEVICE_DEL")) {
            findViewById(R.id.ll_dev).setVisibility(View.GONE);
        }
    }

}
