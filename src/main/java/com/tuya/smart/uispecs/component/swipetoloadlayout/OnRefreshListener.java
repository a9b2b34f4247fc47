package com.tuya.smart.uispecs.component.swipetoloadlayout;

/** Told when SwipeToLoadLayout starts refreshing. */
public interface OnRefreshListener {
    void onRefresh();
}
