package com.tuya.smart.panel.base.activity;

import android.view.View;

import com.tuya.smart.panel.R;

/**
 * A group's settings screen: name, details and the "edit devices" row (ll_group).
 */
public class GroupPanelMoreActivity extends DevPanelMoreActivity {

    @Override
    public void initView() {
        findViewById(R.id.ll_dev).setVisibility(View.GONE);
        findViewById(R.id.ll_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onGroupEditClick();
            }
        });
    }

    /** Back from an edit, the group is shown as it now stands. */
    @Override
    protected void onRestart() {
        super.onRestart();
        mPresenter.start();
    }

    @Override
    protected String getPageName() {
        return "GroupPanelMoreActivity";
    }
}
