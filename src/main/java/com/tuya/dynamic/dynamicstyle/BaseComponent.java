/*
 * Base for a dynamic page component. The constructor stores the context, inflater, parent and
 * template id, then immediately calls the subclass's onCreateMainView, whose result getView
 * returns. Page state such as the bundle, extra data, page getter and listeners arrives later
 * through setters, so none of it is available inside onCreateMainView. The class is its own
 * LifecycleObserver: private annotated handlers forward ON_RESUME, ON_PAUSE, ON_STOP and
 * ON_DESTROY to overridable empty hooks. Refresh and load-more completion, and RecyclerView
 * changes, are reported back through the injected listeners when they are set.
 */
package com.tuya.dynamic.dynamicstyle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.dynamic.dynamicstyle.service.IComponentService;
import com.tuya.dynamic.dynamicstyle.service.IDynamicPageService;
import com.tuya.dynamic.dynamicstyle.service.IRefreshLoadMoreListener;
import com.tuya.dynamic.dynamicstyle.service.OnRecycleViewChangeListener;

import java.util.HashMap;
import java.util.List;

import androidx.lifecycle.Lifecycle;

public abstract class BaseComponent implements LifecycleObserver, IComponentService {
    public Context context;                         // 上下文
    public LayoutInflater inflater;                 // 布局填充器
    public ViewGroup parentView;                    // 父布局
    public View mainView;                           // 创建的组件View
    public int templateId = 0;                      // 模板Id 标识同类型的模板
    public Bundle bundle;                           // 传递数据
    public HashMap<String, Object> extraData;     // 额外数据
    public IDynamicPageService.IPagerGetter pagerGetter; // 动态页面的一些信息
    private IRefreshLoadMoreListener refreshLoadMoreListener;
    private OnRecycleViewChangeListener onRecycleViewChangeListener;

    public BaseComponent(Context mContext, LayoutInflater mInflater, ViewGroup mParentView, int templateId) {
        this.context = mContext;
        this.inflater = mInflater;
        this.parentView = mParentView;
        this.templateId = templateId;
        // Runs inside the base constructor, before the subclass's own field initialisers and
        // constructor body, so subclass fields are still at their defaults here, and bundle,
        // extraData and pagerGetter are unset.
        mainView = onCreateMainView();
    }

    @Override
    public final void setExtraData(HashMap<String, Object> extraData) {
        this.extraData = extraData;
    }

    @Override
    public void onRefresh() {
        refreshLoadMoreListener.onRefreshComplete();
    }

    @Override
    public final void setRefreshLoadMoreListener(IRefreshLoadMoreListener refreshLoadMoreListener) {
        this.refreshLoadMoreListener = refreshLoadMoreListener;
    }

    /**
     * Subclasses call this to report that a refresh has ended; with no listener set it does
     * nothing.
     */
    public final void onRefreshComplete() {
        if (refreshLoadMoreListener != null)
            refreshLoadMoreListener.onRefreshComplete();
    }

    /**
     * Forwards isCanLoadMore unchanged to the listener; with no listener set it does nothing.
     */
    public final void onLoadMoreComplete(boolean isCanLoadMore) {
        if (refreshLoadMoreListener != null)
            refreshLoadMoreListener.onLoadMoreComplete(isCanLoadMore);
    }

    @Override
    public final void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void setIDynamicPageGetter(IDynamicPageService.IPagerGetter pagerGetter) {
        this.pagerGetter = pagerGetter;
    }

    @Override
    public final void setOnRecycleViewChangeListener(OnRecycleViewChangeListener onRecycleViewChangeListener) {
        this.onRecycleViewChangeListener = onRecycleViewChangeListener;
    }

    public void onRecycleViewChange(RecyclerView recycleView) {
        if (onRecycleViewChangeListener != null)
            onRecycleViewChangeListener.onRecycleViewChange(recycleView);
    }

    @Override
    public final View getView() {
        return mainView;
    }

    public abstract View onCreateMainView();

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

    }

    /**
     * Looks up a sibling component by comparing name with each listed component's runtime simple
     * class name, so name must be an exact class name and the first match in list order wins. The
     * cast to T is unchecked, so a wrong T fails with ClassCastException at the caller's
     * assignment. Returns null with no page getter, with a null or empty list, or with no match.
     */
    public <T> T getComponentByName(String name) {
        if (pagerGetter == null) {
            return null;
        }
        List<IComponentService> componentList = pagerGetter.getComponentList();
        if (componentList == null || componentList.size() <= 0) {
            return null;
        }
        for (IComponentService iComponentService : componentList) {
            if (name.equals(iComponentService.getClass().getSimpleName())) {
                return (T) iComponentService;
            }
        }
        return null;
    }

    /**
     * pagerGetter is dereferenced without a check, so it must be set first; any page that is not a
     * Fragment yields false.
     */
    public boolean getUserVisibleHint() {
        Object page = pagerGetter.getPage();
        if (!(page instanceof Fragment)) {
            return false;
        }

        return ((Fragment) page).getUserVisibleHint();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public final LifecycleObserver getLifecycleObserver() {
        return this;
    }

    /**
     * The lifecycle library finds these private methods through the annotation; they forward to
     * the public hooks, so subclasses override onResume and the others without annotating
     * anything.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onPageResume() {
        onResume();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onPagePause() {
        onPause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onPageStop() {
        onStop();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onPageDestroy() {
        onDestroy();
    }
}
