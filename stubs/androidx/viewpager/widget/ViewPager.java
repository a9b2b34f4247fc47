// Stand-in for androidx.viewpager.widget.ViewPager (AndroidX ViewPager library, served only as an AAR): shows the
// adapter's current page filling the pager; choosing another page destroys the shown one and instantiates the new one.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {

    private PagerAdapter mAdapter;
    private int mCurItem;
    private int mShownItem = -1;
    private Object mShownObject;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            hideShownPage();
            mAdapter.mViewPager = null;
        }
        mAdapter = adapter;
        mCurItem = 0;
        if (adapter != null) {
            adapter.mViewPager = this;
            showPage(0);
        }
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public void setCurrentItem(int item) {
        showPage(item);
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    void showPage(int item) {
        if (mAdapter == null) {
            return;
        }
        hideShownPage();
        int count = mAdapter.getCount();
        mCurItem = count == 0 ? 0 : Math.max(0, Math.min(item, count - 1));
        if (count > 0) {
            mShownObject = mAdapter.instantiateItem(this, mCurItem);
            mShownItem = mCurItem;
        }
    }

    private void hideShownPage() {
        if (mShownItem >= 0) {
            mAdapter.destroyItem(this, mShownItem, mShownObject);
            mShownItem = -1;
            mShownObject = null;
        }
    }
}
