// Stand-in for androidx.coordinatorlayout.widget.CoordinatorLayout (AndroidX library, served only as an AAR): its
// children are stacked top to bottom (the app bar, then the scrolling content below it, which takes the rest of the
// height with layout_height="0dp" and layout_weight="1"); no behaviors run.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CoordinatorLayout extends LinearLayout {

    public CoordinatorLayout(Context context) {
        this(context, null);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
