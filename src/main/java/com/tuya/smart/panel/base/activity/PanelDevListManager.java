/*
 * Builds a paged, tabbed device list view for an activity. The constructor inflates the layout,
 * finds the pager and the tab strip, and attaches a MultiScrollManager to the pager. Callers then
 * take the content view and hand in a room adapter, which binds the tab strip and resets to the
 * first page. notifyRoomDataChanged refreshes only the tabs. Subclasses can swap the layout and
 * view ids by overriding the three resource getters.
 */
package com.tuya.smart.panel.base.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.tuya.smart.panel.R;
import com.tuya.smart.uispecs.component.IScrollManager;
import com.tuya.smart.uispecs.component.MultiScrollManager;
import com.tuya.smart.uispecs.component.PagerSlidingTabStrip;
import com.tuya.smart.uispecs.component.ScrollViewPager;
import com.syteno.stencil.adapter.BaseRoomDevAdapter;

import java.lang.ref.WeakReference;

public class PanelDevListManager {

    /**
     * Held weakly so the manager does not keep the activity alive; it is read only in the
     * constructor, and onDestroy clears it.
     */
    private WeakReference<Activity> activityWeakReference;

    protected View mContentView;
    private ScrollViewPager mViewPager;
    private PagerSlidingTabStrip mSlidingTab;
    private IScrollManager mIScrollManager;

    public PanelDevListManager(Activity activity) {
        activityWeakReference = new WeakReference<>(activity);
        // The getters are overridable and called from the constructor, so a subclass override runs
        // before that subclass's own fields are set. The view is inflated with no parent, so the
        // caller attaches it.
        mContentView = LayoutInflater.from(activityWeakReference.get()).inflate(getLayoutResId(), null);
        mViewPager = mContentView.findViewById(getViewPagerResId());
        // Keeps up to four pages on each side of the current one alive, so moving between nearby
        // room tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(4);
        mIScrollManager = new MultiScrollManager(mViewPager);
        mSlidingTab = mContentView.findViewById(getPagerSlidingTabResId());
        mSlidingTab.setAllCaps(false);
        mSlidingTab.setTabIndicatorWidthFollowText(true);
        mSlidingTab.setAllTabTextBold(true);
    }

    public void onDestroy() {
        if (null != activityWeakReference) {
            activityWeakReference.clear();
            activityWeakReference = null;
        }
    }

    public View getContentView() {
        return mContentView;
    }

    public void setRoomViewPagerAdapter(BaseRoomDevAdapter adapter) {
        mViewPager.setAdapter(adapter);
        // Bound after the adapter is set so the strip builds its tabs from the new pages.
        mSlidingTab.setViewPager(mViewPager);
        setCurrentItemFirst();
    }

    public void notifyRoomDataChanged() {
        mSlidingTab.notifyDataSetChanged();
    }

    public int getCurItemIndex() {
        return mViewPager.getCurrentItem();
    }

    public void setCurrentItemFirst() {
        mViewPager.setCurrentItem(0);
    }

    protected int getLayoutResId() {
        return R.layout.panel_activity_family_dev_list;
    }

    protected int getViewPagerResId() {
        return R.id.viewpager;
    }

    protected int getPagerSlidingTabResId() {
        return R.id.pager_sliding_tab;
    }
}
