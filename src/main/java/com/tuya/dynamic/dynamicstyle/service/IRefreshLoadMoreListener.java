/*
 * Reports the end of a refresh, of a load-more with a more-data flag, and of loading.
 */
package com.tuya.dynamic.dynamicstyle.service;

public interface IRefreshLoadMoreListener {
    void onRefreshComplete();

    void onLoadMoreComplete(boolean hasMore);

    void onLoadFinish();
}
