/*
 * Inflates a layout holding a ScrollViewPager, exposes its view and pager, and lets a caller
 * attach a room adapter and an optional PagerTab. Subclasses can swap the layout and pager id
 * through two protected getters.
 */
package com.tuya.smart.scene.main.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.tuya.smart.scene.R;
import com.tuya.smart.uispecs.component.ScrollViewPager;
import com.tuya.smart.uispecs.component.tab.PagerTab;
import com.syteno.stencil.adapter.BaseRoomDevAdapter;

import java.lang.ref.WeakReference;

public class SceneDevListManager {

    protected View mContentView;
    private ScrollViewPager mViewPager;
    private PagerTab mPagerTab;
    /**
     * Used only for inflating in the constructor; onDestroy drops it.
     */
    private WeakReference<Activity> activityWeakReference;

    public SceneDevListManager(Activity activity) {
        activityWeakReference = new WeakReference<>(activity);
        // Both resource getters run inside the constructor, so a subclass override runs before
        // that subclass's own fields are set.
        mContentView = LayoutInflater.from(activityWeakReference.get()).inflate(getLayoutResId(), null);
        mViewPager = mContentView.findViewById(getViewPagerResId());
        // The pager keeps up to four pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(4);
    }

    protected int getLayoutResId() {
        return R.layout.scene_activity_family_dev_list;
    }

    protected int getViewPagerResId() {
        return R.id.viewpager;
    }

    public ScrollViewPager getViewPager() {
        return mViewPager;
    }

    public void setPagerTab(PagerTab pt) {
        this.mPagerTab = pt;
    }

    /**
     * The view and pager stay referenced after this; only the activity link is cleared.
     */
    public void onDestroy() {
        if (activityWeakReference != null) {
            activityWeakReference.clear();
            activityWeakReference = null;
        }
    }

    public View getContentView() {
        return mContentView;
    }

    /**
     * Each new adapter resets the pager to page 0.
     */
    public void setRoomViewPagerAdapter(BaseRoomDevAdapter adapter) {
        mViewPager.setAdapter(adapter);
        setCurrentItemFirst();
    }

    /**
     * Only the tab indicator refreshes, and only when a tab was set.
     */
    public void notifyRoomDataChanged() {
        if (mPagerTab != null) {
            mPagerTab.updateIndicator();
        }
    }

    public int getCurItemIndex() {
        return mViewPager.getCurrentItem();
    }

    public void setCurrentItemFirst() {
        mViewPager.setCurrentItem(0);
    }

}
