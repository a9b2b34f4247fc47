/*
 * Shows a device's settings screen and hands the work to a PanelMorePresenter. onCreate inflates
 * the layout and wires the views, then builds the presenter through createPresenter and starts it.
 * The presenter fills the screen back through the IPanelMoreView methods and asks the activity to
 * finish through finishActivity. onDestroy passes on to the presenter so answers that come in
 * later no longer touch the screen.
 */
package com.tuya.smart.panel.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import unnamed.ToastUtil;

/**
 * A device's settings screen: name, details and the "remove device" row (ll_dev).
 */
public class DevPanelMoreActivity extends BaseActivity implements IPanelMoreView {

    public static String TAG = "DevPanelMoreActivity";

    protected PanelMorePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_more);
        initToolbar();
        setDisplayLeftFirstIcon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The views are wired before the presenter exists. The click listener reads mPresenter
        // only when tapped, and by then onCreate has set it.
        initView();
        mPresenter = createPresenter(this, this);
        mPresenter.start();
    }

    public void initView() {
        findViewById(R.id.ll_group).setVisibility(View.GONE);
        findViewById(R.id.ll_dev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onDevRemoveClick();
            }
        });
    }

    /**
     * Public so a subclass can hand back its own presenter. The presenter gets this activity's
     * intent, which names the device to show.
     */
    public PanelMorePresenter createPresenter(Context context, IPanelMoreView view) {
        return new PanelMorePresenter(context, getIntent(), view);
    }

    @Override
    public void setPanelName(String name) {
        ((TextView) findViewById(R.id.tv_panel_name)).setText(name);
        setTitle(name);
    }

    @Override
    public void setPanelDetail(String detail) {
        ((TextView) findViewById(R.id.tv_panel_detail)).setText(detail);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(this, message);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the case where the activity is destroyed before onCreate has built the presenter.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
