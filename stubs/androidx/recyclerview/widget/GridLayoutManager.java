// Stand-in for androidx.recyclerview.widget.GridLayoutManager (AndroidX RecyclerView library, served only as an AAR):
// lays the RecyclerView's items out spanCount to a row, each taking an equal share of the width.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    private int mSpanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        mSpanCount = spanCount;
    }

    public void setSpanCount(int spanCount) {
        mSpanCount = spanCount;
    }

    @Override
    int spanCount() {
        return mSpanCount;
    }
}
