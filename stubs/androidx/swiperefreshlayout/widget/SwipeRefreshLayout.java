// Stand-in for androidx.swiperefreshlayout.widget.SwipeRefreshLayout (AndroidX library, served only as an AAR): a
// container whose refreshing state shows a spinner over its content. The app uses it only as a loading indicator
// with the pull gesture switched off (setEnabled(false)).
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {

    private ProgressBar mSpinner;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshing(boolean refreshing) {
        if (mSpinner == null) {
            mSpinner = new ProgressBar(getContext());
            addView(mSpinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        }
        mSpinner.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        mSpinner.bringToFront();
    }

    public boolean isRefreshing() {
        return mSpinner != null && mSpinner.getVisibility() == View.VISIBLE;
    }
}
