/*
 * Fragment version of the swipe page. Once the base onActivityCreated has generated the page, it
 * binds the swipe layout to its target view. It then starts a SwipeToLoadManager with this
 * fragment as both page and pager getter.
 */
package com.tuya.dynamic.dynamicstyle.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.tuya.dynamic.dynamicstyle.R;
import com.tuya.dynamic.dynamicstyle.SwipeToLoadManager;

public class SwipeLoadDynamicFragment extends BaseDynamicFragment {

    @Override
    public int getLayoutId() {
        return R.layout.layout_dynamic_coordinator;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After super, so mainView is inflated and initDynamic has already run.
        bindRefresh();

    }



    /**
     * The current refreshEnable and loadMoreEnable values, set from the page config, are passed
     * once.
     */
    private void bindRefresh() {

        View targetView = mainView.findViewById(R.id.targetView);
        swipeToLoadLayout = mainView.findViewById(R.id.swipeToLoadLayout);
        // The target view must exist in the inflated layout before the manager wires the layout's
        // listeners.
        swipeToLoadLayout.setTargetView(targetView);


        // 解决冲突
        new SwipeToLoadManager().init(this, this, refreshEnable, loadMoreEnable);


    }
}
