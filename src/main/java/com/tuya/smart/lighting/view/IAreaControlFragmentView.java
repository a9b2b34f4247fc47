/*
 * View contract for an area control fragment: header and toolbar setup, a title, an error tip
 * switched by a flag with its message, and a left toolbar icon whose ImageView is returned.
 */
package com.tuya.smart.lighting.view;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

public interface IAreaControlFragmentView  {

    void addHeaderView(View view);

    void setupToolbar(View view);

    Toolbar getToolBar();

    void showTitle(String title);

    void showErrorTip(boolean isError, String msg);

    ImageView setDisplayLeftFirstIcon(View.OnClickListener onClickListener);
}
