/*
 * Coordinates pull-to-refresh and load-more on a SwipeToLoadLayout for a dynamic page whose
 * component services sit as a List in the container's tag. init makes this object the listener of
 * both the layout and every service. A gesture then fans out to every service, and the services
 * report back through onRefreshComplete and onLoadMoreComplete. Whether each gesture is allowed is
 * recomputed from shared state: the current RecyclerView's scroll position, the app bar's collapse
 * offset, the canLoadMore flag and the two page switches. init must run first, since the callbacks
 * rely on swipeToLoadLayout and pagerGetter set there.
 */
package com.tuya.dynamic.dynamicstyle;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.tuya.dynamic.dynamicstyle.service.IComponentService;
import com.tuya.dynamic.dynamicstyle.service.IDynamicPageService;
import com.tuya.dynamic.dynamicstyle.service.IRefreshLoadMoreListener;
import com.tuya.dynamic.dynamicstyle.service.OnRecycleViewChangeListener;
import com.tuya.smart.uispecs.component.SwipeToLoadLayout;
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnLoadMoreListener;
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;

import java.util.List;

/**
 * 处理recycleview滑动逻辑
 */
public class SwipeToLoadManager implements IRefreshLoadMoreListener, OnRecycleViewChangeListener, OnLoadMoreListener, OnRefreshListener {

    private SwipeToLoadLayout swipeToLoadLayout;

    /**
     * Null when the container tag held no List; then onRefresh and onLoadMore only stop the
     * spinners.
     */
    List<IComponentService> serviceList;


    /**
     * Counts onRefreshComplete calls since the last onRefresh. The spinners stop only when it
     * equals serviceListSize, so every service must report once. With 3 services, only the third
     * call stops them.
     */
    int refreshCompleteCount = 0;


    /**
     * Taken once in init; a refresh round is done when refreshCompleteCount reaches this value.
     */
    int serviceListSize = 0;

    /**
     * The list whose scroll position decides both gestures; onRecycleViewChange replaces it. When
     * null, isTop reports true and isBottom false, so only refresh can be enabled.
     */
    RecyclerView recyclerView = null;

    private IDynamicPageService iDynamicPageService;


    /**
     * Cleared when a service passes false to onLoadMoreComplete, and set again by any
     * onRefreshComplete.
     */
    private boolean canLoadMore = true;

    public boolean refreshEnable = true;
    public boolean loadMoreEnable = true;


    /**
     * Counts onRecycleViewChange calls; only the first is handled as the initial reset.
     */
    int changeCount = 0;

    private IDynamicPageService.IPagerGetter pagerGetter;

    /**
     * Services and the last non-null RecyclerView are collected before dealSlideConflict, so the
     * scroll listener lands on that list. If the tag is not a List, no service is wired and
     * serviceListSize stays 0.
     */
    public void init(IDynamicPageService iDynamicPageService, IDynamicPageService.IPagerGetter pagerGetter, boolean refreshEnable, boolean loadMoreEnable) {
        this.refreshEnable = refreshEnable;
        this.loadMoreEnable = loadMoreEnable;
        this.iDynamicPageService = iDynamicPageService;
        this.pagerGetter = pagerGetter;
        LinearLayout linearLayout = iDynamicPageService.getContainer();
        Object services = linearLayout.getTag(R.id.container_tag_key);
        swipeToLoadLayout = iDynamicPageService.getSwipeRefreshLayout();
        if (services instanceof List) {
            serviceList = (List<IComponentService>) services;
            serviceListSize = serviceList.size();
            for (IComponentService serviceItem : serviceList) {
                serviceItem.setRefreshLoadMoreListener(this);
                serviceItem.setOnRecycleViewChangeListener(this);
                if (serviceItem.getRecyclerView() != null) {
                    recyclerView = serviceItem.getRecyclerView();// 获取最后一个使用的recyclerview
                }
            }
        }
        dealSlideConflict(pagerGetter.getAppBarLayout());
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

    }


    @Override
    public void onRefreshComplete() {
        refreshCompleteCount++;
        if (refreshCompleteCount == serviceListSize) {
            onLoadFinish();
        }
        // Every completion, not only the last one, allows load more again.
        canLoadMore = true;
    }

    @Override
    public void onLoadFinish() {
        // Stops both spinners, whichever gesture was running.
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onLoadMoreComplete(boolean canLoadMore) {
        // 加载完成口调; a refresh still running ends with its own count
        swipeToLoadLayout.setLoadingMore(false);
        // Kept for later judgeLoadMoreEnable calls; false keeps load more off until a refresh
        // completion resets it.
        this.canLoadMore = canLoadMore;
        // 通知完成后 不可以再次加载更多
        swipeToLoadLayout.setLoadMoreEnabled(false);
    }

    @Override
    public void onRefresh() {
        // Reset before dispatching so the count holds only the replies to this refresh.
        refreshCompleteCount = 0;
        if (serviceList == null || serviceList.size() == 0) {
            onLoadFinish();
            return;
        }
        for (IComponentService service : serviceList) {
            service.onRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // 如果没有服务通知 加载动画在完成口调
        if (serviceList == null || serviceList.size() == 0) {
            onLoadFinish();
            return;
        }

        // No count is kept here; the spinner stops as soon as any one service calls
        // onLoadMoreComplete.
        for (IComponentService service : serviceList) {
            service.onLoadMore();
        }
    }


    @Override
    public void onRecycleViewChange(RecyclerView recyclerView) {
        // 更换最后一个滑动的recycleView
        changeCount++;
        // Detaching from the old list first keeps a single registration, even when the same list
        // comes again after dealSlideConflict already attached the listener.
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(onScrollListener);
        }
        this.recyclerView = recyclerView;
        this.recyclerView.addOnScrollListener(onScrollListener);
        // 第一次重置加载更多的状态
        if (changeCount == 1) {
            swipeToLoadLayout.setLoadMoreEnabled(false);
            return;
        }
        // Later swaps recompute both gestures at once for the new list's position.
        judgeLoadMoreEnable();
        judgeRefreshEnable(pagerGetter.getAppBarLayout());
    }


    /**
     * Shared by whichever list is current; it re-evaluates both gestures each time the scroll
     * state changes, not on every scrolled pixel.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            judgeLoadMoreEnable();
            judgeRefreshEnable(pagerGetter.getAppBarLayout());
        }
    };

    /**
     * 滑动冲突
     */
    public void dealSlideConflict(AppBarLayout appBarLayout) {
        // Without an app bar or layout nothing is set up here: load more stays as the layout left
        // it, and no scroll listener is attached until onRecycleViewChange.
        if (appBarLayout == null) return;
        if (swipeToLoadLayout == null) return;
        // 默认关闭加载更多，通过RecycleView滑动和appbarLayout偏移来判断
        swipeToLoadLayout.setLoadMoreEnabled(false);
        dealRefresh(appBarLayout);
        if (recyclerView == null) {
            return;
        }
        recyclerView.addOnScrollListener(onScrollListener);
    }

    /**
     * Visible height of the app bar's collapsible part, written by the offset listener; starts at
     * 0.
     */
    int offset = 0;

    /**
     * 根据appbarLayout的偏移来判断是否可以下拉
     */
    private void dealRefresh(AppBarLayout appBarLayout) {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //verticalOffset 在appbarLayout展开的时候为0，收起的时候为负数，加上totalScrollRange，即代表了折叠的那一部分的高度
                offset = appBarLayout.getTotalScrollRange() + verticalOffset;
                // With a total range of 200, an offset of -50 gives 150, so refresh turns off; an
                // offset of 0 gives 200, so refresh can turn on if the list is at its top.
                judgeRefreshEnable(appBarLayout);
            }
        });
    }

    /**
     * 判断是否可以上拉加载更多
     */
    private void judgeLoadMoreEnable() {
        // All three must hold: the list is at its end, the last load-more reply allowed more, and
        // the page enables it.
        swipeToLoadLayout.setLoadMoreEnabled(isBottom(recyclerView) && canLoadMore && loadMoreEnable);
    }

    /**
     * 判断是否可以下拉刷新; a page without an app bar goes by the list alone
     */
    private void judgeRefreshEnable(AppBarLayout appBarLayout) {
        swipeToLoadLayout.setRefreshEnabled((appBarLayout == null || offset >= appBarLayout.getTotalScrollRange()) && isTop(recyclerView)
                && refreshEnable);
    }

    /**
     * 判断是否到了底部
     */
    public boolean isBottom(RecyclerView recyclerView) {
        // A missing list never counts as at the bottom, so load more stays off.
        if (recyclerView == null) {
            return false;
        }
        // Example: an extent of 800 plus an offset of 1200 reaches a range of 2000, so the list is
        // at its end.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView
                .computeVerticalScrollRange()) {
            return true;
        }
        return false;
    }


    /**
     * 是否滑到了顶部，只要滑动了就不属于下拉刷新操作
     */
    public boolean isTop(RecyclerView recyclerView) {
        // A missing list counts as at the top, so refresh then depends only on the app bar and
        // refreshEnable.
        if (recyclerView == null) {
            return true;
        }
        // Any scroll at all, even 1 pixel, blocks refresh.
        if (recyclerView.computeVerticalScrollOffset() > 0) {
            return false;
        } else {
            return true;
        }
    }
}
