/*
 * Reserves a gap of the given height under rows and paints it in the given colour. The factory
 * ignores its Context and just passes colour and height on.
 */
package com.tuya.smart.lighting.monitor.ui.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider of a given colour and height below each row but the last.
 */
public class RecyclerViewDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;

    private RecyclerViewDecoration(int color, int height) {
        paint.setColor(color);
        this.height = height;
    }

    public static RecyclerViewDecoration createVertical(Context context, int color, int height) {
        return new RecyclerViewDecoration(color, height);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Only the adapter's last item gets no gap. With 5 items, positions 0 to 3 get height and
        // position 4 gets 0. A view with no adapter position (-1) still gets the gap whenever
        // count is at least 1.
        outRect.set(0, 0, 0, position < count - 1 ? height : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Paints under every child on screen except the last one laid out. That is the last
        // visible row, which is not necessarily the adapter's last item.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            // The rectangle starts at the child's bottom edge and spans the height reserved in
            // getItemOffsets.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
        }
    }
}
