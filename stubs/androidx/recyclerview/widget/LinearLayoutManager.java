// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (AndroidX RecyclerView library, served only as an
// AAR): lays the RecyclerView's rows out one under another.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    /** Rows always run vertically, top to bottom: the app asks only for that. */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }
}
