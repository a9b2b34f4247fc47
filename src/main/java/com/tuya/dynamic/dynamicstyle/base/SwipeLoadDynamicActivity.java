/*
 * Dynamic activity on the coordinator layout. After the base onCreate, it binds the swipe layout
 * to its target view and starts a SwipeToLoadManager for refresh and load more.
 */
package com.tuya.dynamic.dynamicstyle.base;

import android.os.Bundle;
import android.view.View;

import com.tuya.dynamic.dynamicstyle.R;
import com.tuya.dynamic.dynamicstyle.SwipeToLoadManager;

public class SwipeLoadDynamicActivity extends BaseDynamicActivity {
    @Override
    public int getLayoutId() {
        return R.layout.layout_dynamic_coordinator;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the views it looks up are inflated and initDynamic has
        // run.
        bindRefresh();
    }

    public void bindRefresh() {
        View targetView = findViewById(R.id.targetView);
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setTargetView(targetView);
        // 解决滑动冲突
        new SwipeToLoadManager().init(this, this, refreshEnable, loadMoreEnable);

    }
}
