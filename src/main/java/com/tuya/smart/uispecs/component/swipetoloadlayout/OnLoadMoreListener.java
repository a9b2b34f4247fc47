package com.tuya.smart.uispecs.component.swipetoloadlayout;

/** Told when SwipeToLoadLayout starts loading more. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
