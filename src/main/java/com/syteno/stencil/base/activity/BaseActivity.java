package com.syteno.stencil.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.syteno.stencil.R;
import com.tuya.smart.uispecs.component.toolbar.ToolbarIcon;

/**
 * An activity with the stencil toolbar (id toolbar_top_view in its layout). mPanelTopView is the
 * content root once a layout is set.
 */
public class BaseActivity extends AppCompatActivity {

    protected Toolbar mToolBar;
    protected View mPanelTopView;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mPanelTopView = findViewById(android.R.id.content);
    }

    public void initToolbar() {
        mToolBar = findViewById(R.id.toolbar_top_view);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mToolBar != null) {
            mToolBar.setTitle(title);
        }
    }

    /** Shows the toolbar's left icon with the listener and returns it. */
    public ImageView setDisplayLeftFirstIcon(View.OnClickListener listener) {
        ImageView icon = mToolBar.findViewById(R.id.iv_left_first);
        icon.setVisibility(View.VISIBLE);
        icon.setOnClickListener(listener);
        return icon;
    }

    public ImageView setDisplayLeftFirstIcon(ToolbarIcon toolbarIcon, View.OnClickListener listener) {
        ImageView icon = setDisplayLeftFirstIcon(listener);
        icon.setImageResource(R.drawable.stencil_ic_back);
        return icon;
    }

    /** Shows the toolbar's red "Save" text with the listener and returns it. */
    public TextView setDisplayRightRedSave(View.OnClickListener listener) {
        TextView save = mToolBar.findViewById(R.id.tv_right_save);
        save.setVisibility(View.VISIBLE);
        save.setOnClickListener(listener);
        return save;
    }

    protected String getPageName() {
        return getClass().getSimpleName();
    }
}
