package com.tuya.smart.uispecs.component.swipetoloadlayout;

/** The footer of a SwipeToLoadLayout: told when loading more starts. */
public interface SwipeLoadMoreTrigger {
    void onLoadMore();
}
