/*
 * Describes a page built from a layout, with a LinearLayout container and a SwipeToLoadLayout
 * whose refresh and load-more can each be switched on or off. The nested IPagerGetter gives access
 * to the hosting page: its toolbar title, subtitle, navigation icon and menu, its app bar, and the
 * IComponentService instances placed on it.
 */
package com.tuya.dynamic.dynamicstyle.service;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.tuya.smart.uispecs.component.SwipeToLoadLayout;

import java.util.List;

public interface IDynamicPageService {

    boolean isDynamicPage();

    int getLayoutId();

    LinearLayout getContainer();

    SwipeToLoadLayout getSwipeRefreshLayout();

    void setRefreshEnable(boolean refreshEnable);

    void setLoadMoreEnable(boolean loadMoreEnable);

    interface IPagerGetter {
        /**
         * Typed as Object, so callers must cast to the concrete page type.
         */
        Object getPage();

        void setTitle(String title);

        void setTitle(int resId);

        void setSubTitle(String title);

        void setDisplayHomeAsUpEnabled();

        void setDisplayHomeAsUpEnabled(int drawable, View.OnClickListener clickListener);

        void setDisplayHomeAsUpEnabled(View.OnClickListener clickListener);

        void setNavigationIcon(Drawable icon);

        Toolbar getToolBar();

        void setMenu(int id, Toolbar.OnMenuItemClickListener listener);

        List<IComponentService> getComponentList();

        AppBarLayout getAppBarLayout();

    }
}
