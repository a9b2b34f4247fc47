/*
 * Fragment form of the dynamic page base. onCreateView inflates the subclass layout and looks up
 * the container, app bar and title views; onActivityCreated then generates the page into that view
 * and parses its attributes. The fragment serves as both the page service and the pager getter. It
 * caches the container, app bar and component list once found, and it forwards visibility changes
 * to each component service once its view exists.
 */
package com.tuya.dynamic.dynamicstyle.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.MenuRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.tuya.dynamic.dynamicstyle.DynamicAttrBindManager;
import com.tuya.dynamic.dynamicstyle.DynamicPageBindManager;
import com.tuya.dynamic.dynamicstyle.R;
import com.tuya.dynamic.dynamicstyle.service.IComponentService;
import com.tuya.dynamic.dynamicstyle.service.IDynamicPageService;
import com.tuya.smart.uispecs.component.SwipeToLoadLayout;
import com.syteno.stencil.base.fragment.BaseFragment;

import java.util.List;

import unnamed.Logger;

public abstract class BaseDynamicFragment extends BaseFragment implements IDynamicPageService ,IDynamicPageService.IPagerGetter{


    public SwipeToLoadLayout swipeToLoadLayout;
    public boolean refreshEnable = true;
    public boolean loadMoreEnable = true;
    public View mainView;
    public LinearLayout llContainer;
    private List<IComponentService> componentList;
    public AppBarLayout appBarLayout;
    public View titleLayout;

    /**
     * 获取布局ID
     */
    @Override
    public int getLayoutId() {
        // Returns 0 here, so a subclass must override it with a real layout before onCreateView
        // inflates it.
        return 0;
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mainView must be set before getContainer and getAppBarLayout, which search inside it.
        mainView = inflater.inflate(getLayoutId(), container, false);
        // Called only so that llContainer gets cached.
        getContainer();
        appBarLayout = getAppBarLayout();
        titleLayout=mainView.findViewById(R.id.action_bar_layout);
        return mainView;
    }

    /**
     * 是否使用动态化
     */
    @Override
    public boolean isDynamicPage() {
        return true;
    }

    /**
     * Runs from onActivityCreated, when mainView exists and getActivity returns the host.
     */
    private void initDynamic() {
        if (isDynamicPage()) {
            DynamicPageBindManager.generatePage(getActivity(), this.mainView, this);
        }
        DynamicAttrBindManager.startParse(this, getActivity(), this.mainView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initDynamic();
    }


    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        // The resource id is turned into a string here before it reaches the base fragment.
        super.setTitle(getResources().getString(titleId));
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
    public void removeDefaultToolBar(){
        ViewGroup viewGroup=(ViewGroup) titleLayout.getParent();
        viewGroup.removeView(titleLayout);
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
        // Cached after the first non-null lookup; it needs mainView, so it must not run before
        // onCreateView.
        if (llContainer == null) {
            llContainer = mainView.findViewById(R.id.dynamic_container);
        }
        return llContainer;
    }


    @Override
    public void initToolbar(View rootView) {
        super.initToolbar(rootView);
        // The title layout is made visible only here, after the base toolbar setup.
        titleLayout.setVisibility(View.VISIBLE);
    }



    @Override
    public SwipeToLoadLayout getSwipeRefreshLayout() {
        return swipeToLoadLayout;
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        // Same lazy lookup as the container, inside mainView.
        if (appBarLayout == null) {
            appBarLayout = mainView.findViewById(R.id.appbarLayout);
        }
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
        // While the tag is null, each call looks it up again.
        if (componentList == null) {
            componentList = (List<IComponentService>) getContainer().getTag(R.id.container_tag_key);
        }
        return componentList;
    }


    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView; with no view yet, nothing is forwarded.
        if (mainView == null) {
            return;
        }
        List<IComponentService> componentList = getComponentList();
        // Logs 0 when no list is found.
        Logger.log("dynamicstyle", "services size===" + (componentList == null ? 0 : componentList.size()));
        if (componentList != null) {
            for (IComponentService service : componentList) {
                // Null entries in the list are skipped.
                if (service != null) {
                    service.setUserVisibleHint(isVisibleToUser);
                }
            }
        }
    }
}
