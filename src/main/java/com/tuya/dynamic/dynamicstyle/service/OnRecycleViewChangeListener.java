/*
 * Callback that hands over a component's RecyclerView when that view changes.
 */
package com.tuya.dynamic.dynamicstyle.service;

import androidx.recyclerview.widget.RecyclerView;

public interface OnRecycleViewChangeListener {
    void onRecycleViewChange(RecyclerView recyclerView);
}
