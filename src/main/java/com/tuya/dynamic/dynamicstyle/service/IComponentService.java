/*
 * Contract for one component on a dynamic page. It supplies its root view and RecyclerView, and
 * receives extras, a bundle, the page getter and listeners. It is notified of creation, refresh,
 * load-more, visibility and activity results.
 */
package com.tuya.dynamic.dynamicstyle.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleObserver;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

public interface IComponentService {

    View getView();

    RecyclerView getRecyclerView();

    void onComponentCreated();

    LifecycleObserver getLifecycleObserver();

    void setExtraData(HashMap<String, Object> data);

    void setOnRecycleViewChangeListener(OnRecycleViewChangeListener listener);

    void setBundle(Bundle bundle);

    /**
     * The listener the component reports refresh and load-more completion to.
     */
    void setRefreshLoadMoreListener(IRefreshLoadMoreListener iRefreshLoadMoreListener);

    void onLoadMore();

    void onRefresh();

    void setIDynamicPageGetter(IDynamicPageService.IPagerGetter iDynamicPageGetter);

    void setUserVisibleHint(boolean isVisibleToUser);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
