/*
 * One state lives in mStatus (idle, refreshing or loading more); a gesture starts only from idle,
 * and setRefreshing / setLoadingMore move between states and notify the listeners.
 * onInterceptTouchEvent picks a pull direction once the finger passes the touch slop, onTouchEvent
 * moves every child by half the finger's travel, and on release the code refreshes, loads more or
 * snaps back. The footer is laid out just below the bottom edge, so moving all children upward
 * brings it into view.
 */
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.tuya.smart.uispecs.component.swipetoloadlayout.OnLoadMoreListener;
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.tuya.smart.uispecs.component.swipetoloadlayout.SwipeLoadMoreTrigger;
import com.tuya.smart.uispecs.component.swipetoloadlayout.SwipeTrigger;

/**
 * Pull-to-refresh and pull-to-load-more around a target view. Pulling down while the target is at
 * its top (and refresh is enabled) refreshes once pulled far enough; pulling up while it is at its
 * bottom (and load-more is enabled) shows the footer, the child that is a SwipeLoadMoreTrigger,
 * which sits below the content, and loads more once the whole footer has shown. The listeners are
 * told when refreshing or loading starts; setRefreshing(false) / setLoadingMore(false) end it.
 */
public class SwipeToLoadLayout extends FrameLayout {

    /**
     * Refreshing and loading more never run together; each starts only from STATUS_DEFAULT.
     */
    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_REFRESHING = 1;
    private static final int STATUS_LOADING_MORE = 2;

    private View mTargetView;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private int mStatus = STATUS_DEFAULT;
    /**
     * Finger travel in pixels a move must exceed before it counts as a pull.
     */
    private final int mTouchSlop;
    /**
     * Pull-down offset needed to refresh: 64 dp, e.g. 192 px at density 3.
     */
    private final int mRefreshDistance;
    private float mDownY;
    /**
     * 1 while pulling down, -1 while pulling up, 0 when no pull is in progress.
     */
    private int mPullDirection;
    /**
     * Current translation of all children: positive when pulled down, negative while the footer
     * shows.
     */
    private float mOffset;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public void setTargetView(View targetView) {
        mTargetView = targetView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public void setRefreshing(boolean refreshing) {
        // Acts only on a valid change: true from idle starts and notifies, false while refreshing
        // goes back to idle; any other call, e.g. true while loading more, is ignored.
        if (refreshing && mStatus == STATUS_DEFAULT) {
            mStatus = STATUS_REFRESHING;
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh();
            }
        } else if (!refreshing && mStatus == STATUS_REFRESHING) {
            mStatus = STATUS_DEFAULT;
            moveTo(0);
        }
    }

    public boolean isRefreshing() {
        return mStatus == STATUS_REFRESHING;
    }

    public void setLoadingMore(boolean loadingMore) {
        // May be null, in which case only the state, listener and offset change.
        View footer = footer();
        // Starting tells the footer before the listener; ending calls onComplete, slides back,
        // then onReset, so the footer sees completion before reset.
        if (loadingMore && mStatus == STATUS_DEFAULT) {
            mStatus = STATUS_LOADING_MORE;
            if (footer instanceof SwipeLoadMoreTrigger) {
                ((SwipeLoadMoreTrigger) footer).onLoadMore();
            }
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore();
            }
        } else if (!loadingMore && mStatus == STATUS_LOADING_MORE) {
            mStatus = STATUS_DEFAULT;
            if (footer instanceof SwipeTrigger) {
                ((SwipeTrigger) footer).onComplete();
            }
            moveTo(0);
            if (footer instanceof SwipeTrigger) {
                ((SwipeTrigger) footer).onReset();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View footer = footer();
        if (footer != null) {
            // Puts the footer just below the visible area: in a 1000 px tall layout a 120 px
            // footer spans 1000 to 1120, out of view until the children move up by 120.
            footer.layout(0, bottom - top, right - left, bottom - top + footer.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Each gesture starts fresh; the down point is the origin for every later offset.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPullDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mStatus == STATUS_DEFAULT) {
            float dy = ev.getY() - mDownY;
            View target = mTargetView != null ? mTargetView : content();
            // Pull-down counts only when the target cannot scroll further up; without
            // setTargetView the target is the first child that is not the footer.
            if (dy > mTouchSlop && mRefreshEnabled && target != null && !target.canScrollVertically(-1)) {
                mPullDirection = 1;
            } else if (dy < -mTouchSlop && mLoadMoreEnabled && footer() != null && target != null
                    && !target.canScrollVertically(1)) {
                mPullDirection = -1;
                // The footer hears onPrepare when the pull-up is recognised.
                if (footer() instanceof SwipeTrigger) {
                    ((SwipeTrigger) footer()).onPrepare();
                }
            }
            // Returning true takes the rest of the gesture away from the children.
            return mPullDirection != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Reached when no child took the touch: detection runs here instead, and ACTION_DOWN is
        // claimed so the later moves keep arriving.
        if (mPullDirection == 0 && !onInterceptTouchEvent(ev)) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        View footer = footer();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The content follows at half the finger's travel, e.g. a 200 px drag moves it 100
                // px; clamping stops it from crossing zero in the other direction.
                float offset = (ev.getY() - mDownY) / 2;
                moveTo(mPullDirection > 0 ? Math.max(0, offset) : Math.min(0, offset));
                if (mPullDirection < 0 && footer instanceof SwipeTrigger) {
                    ((SwipeTrigger) footer).onMove((int) mOffset, false, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared before deciding, so the next gesture starts with fresh detection.
                int direction = mPullDirection;
                mPullDirection = 0;
                if (direction > 0) {
                    // Read before snapping back because moveTo(0) overwrites mOffset; a cancelled
                    // gesture never refreshes.
                    boolean far = mOffset >= mRefreshDistance;
                    moveTo(0);
                    if (far && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        setRefreshing(true);
                    }
                } else if (footer != null && -mOffset >= footer.getHeight()
                        && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Reached only on ACTION_UP with the whole footer in view, e.g. offset -130
                    // with a 120 px footer; the content then rests exactly one footer-height up
                    // while loading.
                    if (footer instanceof SwipeTrigger) {
                        ((SwipeTrigger) footer).onRelease();
                    }
                    moveTo(-footer.getHeight());
                    setLoadingMore(true);
                } else {
                    // Pulled too little or cancelled: slide back and tell the footer it is at
                    // rest.
                    moveTo(0);
                    if (footer instanceof SwipeTrigger) {
                        ((SwipeTrigger) footer).onReset();
                    }
                }
                return true;
            default:
                // Other actions, e.g. extra pointers, are consumed and have no effect.
                return true;
        }
    }

    /** Shifts the content (and the footer under it) by the offset. */
    private void moveTo(float offset) {
        // mOffset is the only record of position; the release logic reads it.
        mOffset = offset;
        // Every child moves, footer included, which keeps the footer right below the content.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    /**
     * Returns the first child that implements SwipeLoadMoreTrigger, or null; only that child is
     * treated as the footer.
     */
    private View footer() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof SwipeLoadMoreTrigger) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Returns the first child that is not the footer, or null; it is the scroll target when
     * setTargetView was not called.
     */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof SwipeLoadMoreTrigger)) {
                return getChildAt(i);
            }
        }
        return null;
    }
}
