/*
 * Base activity for dynamic pages. It inflates the subclass's layout, finds the app bar and title
 * views, then generates the page into the decor view and parses its attributes, serving that
 * process as both the page service and the pager getter. The component services built there are
 * read back lazily from the dynamic container's tag and receive activity results after the
 * activity does. The refresh and load-more switches and swipeToLoadLayout are only stored here;
 * the swipe subclass fills in swipeToLoadLayout and hands the switches to SwipeToLoadManager.
 */
package com.tuya.dynamic.dynamicstyle.base;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.MenuRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.tuya.dynamic.dynamicstyle.DynamicAttrBindManager;
import com.tuya.dynamic.dynamicstyle.DynamicPageBindManager;
import com.tuya.dynamic.dynamicstyle.R;
import com.tuya.dynamic.dynamicstyle.service.IComponentService;
import com.tuya.dynamic.dynamicstyle.service.IDynamicPageService;
import com.tuya.smart.uispecs.component.SwipeToLoadLayout;

import java.util.List;

import unnamed.LoginBaseActivity;

public abstract class BaseDynamicActivity extends LoginBaseActivity implements IDynamicPageService,IDynamicPageService.IPagerGetter {

    /**
     * Null unless a subclass assigns it; getSwipeRefreshLayout returns it as is.
     */
    public SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Set through setRefreshEnable; the swipe subclass passes the value current at bind time to
     * SwipeToLoadManager, so later changes do not reach a manager already bound.
     */
    public boolean refreshEnable = true;
    public boolean loadMoreEnable = true;
    /**
     * Cached on the first non-null read; while the tag is null, each getComponentList call looks
     * it up again.
     */
    private List<IComponentService> componentList;
    /**
     * Stays null if the layout lacks that id.
     */
    public AppBarLayout appBarLayout;
    /**
     * removeDefaultToolBar and initToolbar need this view to exist.
     */
    public View titleLayout;


    /**
     * 是否是动态化页面 默认都是true
     *
     * @return true or false
     */
    @Override
    public boolean isDynamicPage() {
        return true;
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();

    }

    /**
     * 对应XML文件的布局
     *
     * @return layoutId
     */
    @Override
    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below and before initDynamic, which works on
        // the decor view that holds it.
        setContentView(getLayoutId());
        appBarLayout = findViewById(R.id.appbarLayout);
        titleLayout = findViewById(R.id.action_bar_layout);
        initDynamic();

    }


    /**
     * These overrides pass straight through to LoginBaseActivity.
     */
    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        super.setTitle(titleId);
    }

    @Override
    public Toolbar getToolBar() {
        return super.getToolBar();
    }

    @Override
    public void setSubTitle(String subTitle) {
        super.setSubTitle(subTitle);
    }


    @Override
    public void setNavigationIcon(Drawable icon) {
        super.setNavigationIcon(icon);
    }

    @Override
    public void setMenu(@MenuRes int menuId, Toolbar.OnMenuItemClickListener onMenuItemClickListener) {
        super.setMenu(menuId, onMenuItemClickListener);
    }

    @Override
    public void setDisplayHomeAsUpEnabled(View.OnClickListener listener) {
        super.setDisplayHomeAsUpEnabled(listener);
    }

    @Override
    public void setDisplayHomeAsUpEnabled(@DrawableRes int resource, View.OnClickListener listener) {
        super.setDisplayHomeAsUpEnabled(resource, listener);
    }

    @Override
    public void setDisplayHomeAsUpEnabled() {
        super.setDisplayHomeAsUpEnabled();
    }

    /**
     * Call at most once: once removed, the view has no parent.
     */
    public void removeDefaultToolBar() {
        ViewGroup viewGroup = (ViewGroup) titleLayout.getParent();
        viewGroup.removeView(titleLayout);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        // The title layout is made visible only here, so a page that skips initToolbar keeps the
        // visibility its layout gives it.
        titleLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 页面对象
     *
     * @return 当前页面
     */
    @Override
    public Object getPage() {
        return this;
    }


    /**
     * 页面容器
     *
     * @return 资源容器
     */
    @Override
    public LinearLayout getContainer() {
        // Looked up again on every call, not cached.
        return findViewById(R.id.dynamic_container);
    }

    private void initDynamic() {
        View rootView = getWindow().getDecorView();
        // Page generation runs only for dynamic pages; attribute parsing runs either way.
        if (isDynamicPage()) {
            //生成页面结构
            DynamicPageBindManager.generatePage(this, rootView, this);
        }
        DynamicAttrBindManager.startParse(this, this, rootView);
    }


    @Override
    public SwipeToLoadLayout getSwipeRefreshLayout() {
        return swipeToLoadLayout;
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    public void setRefreshEnable(boolean refreshEnable) {
        this.refreshEnable = refreshEnable;
    }

    @Override
    public void setLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMoreEnable = loadMoreEnable;
    }

    @Override
    public List<IComponentService> getComponentList() {
        if(componentList==null){
            componentList=(List<IComponentService>) getContainer().getTag(R.id.container_tag_key);
        }
        return componentList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The activity handles the result first, then it goes to each component in list order; a
        // page without components has none to pass it to.
        List<IComponentService> componentList = getComponentList();
        if (componentList == null) {
            return;
        }
        for (IComponentService componentService : componentList) {
            componentService.onActivityResult(requestCode, resultCode, data);
        }
    }
}
