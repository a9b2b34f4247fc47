package com.syteno.stencil.base.activity;

import android.view.View;
import android.widget.TextView;

import com.syteno.stencil.R;
import com.tuya.smart.uispecs.component.toolbar.ToolbarIcon;

import unnamed.LoginBaseActivity;

/**
 * A screen with the stencil toolbar (id toolbar_top_view in its layout), on the app's base screen.
 * initToolbar also takes the content root as mPanelTopView.
 */
public class BaseActivity extends LoginBaseActivity {

    protected View mPanelTopView;

    @Override
    public void initToolbar() {
        super.initToolbar();
        mPanelTopView = findViewById(android.R.id.content);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mToolBar != null) {
            mToolBar.setTitle(title);
        }
    }

    /** The back arrow, the one icon the toolbar's left side shows. */
    public void setDisplayLeftFirstIcon(ToolbarIcon toolbarIcon, View.OnClickListener listener) {
        setDisplayLeftFirstIcon(listener);
    }

    /** Shows the toolbar's red "Save" text with the listener and returns it. */
    public TextView setDisplayRightRedSave(View.OnClickListener listener) {
        TextView save = mToolBar.findViewById(R.id.tv_right_save);
        save.setVisibility(View.VISIBLE);
        save.setOnClickListener(listener);
        return save;
    }
}
