/*
 * A TextView footer that shows load-more status text as the swipe trigger callbacks arrive. While
 * dragging it shows a swipe prompt, and past its own height a release prompt. On load, release and
 * completion it shows the loading text, and on reset it clears the text.
 */
package com.tuya.dynamic.dynamicstyle.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tuya.dynamic.dynamicstyle.R;
import com.tuya.smart.uispecs.component.swipetoloadlayout.SwipeLoadMoreTrigger;
import com.tuya.smart.uispecs.component.swipetoloadlayout.SwipeTrigger;

public class SwipeLoadMoreFootLayout extends TextView implements SwipeLoadMoreTrigger, SwipeTrigger {

    private static final String TAG = SwipeLoadMoreFootLayout.class.getSimpleName();

    public SwipeLoadMoreFootLayout(Context context) {
        super(context);
    }

    public SwipeLoadMoreFootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeLoadMoreFootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLoadMore() {
        setText(R.string.phi_load_more);
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // Moves during the completion phase leave the text unchanged.
        if (!isComplete) {
            // The release prompt shows once y reaches the negative of the footer height: with a
            // height of 120, a y of -120 or -150 shows it, while -80 shows the swipe prompt.
            if (y <= -getHeight()) {
                setText(R.string.phi_load_more_release);
            } else {
                setText(R.string.phi_load_more_swipe);
            }
        }
    }

    @Override
    public void onRelease() {
        setText(R.string.phi_load_more);
    }

    @Override
    public void onComplete() {
        setText(R.string.phi_load_more);
    }

    @Override
    public void onReset() {
        setText("");
    }

    @Override
    public void onPrepare() {

    }
}
