/*
 * Item decoration that reserves a strip below every item and paints it: getItemOffsets makes room
 * for it, and onDraw fills it under each visible child across the list's width inside its padding.
 */
package com.braritec.gdyj.customview.ImageWatcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap of space dp in one colour below each row of a list.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final float density;
    private final Paint paint = new Paint();
    private int space;

    public SpaceItemDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public SpaceItemDecoration setSpace(int space) {
        // Converts dp to pixels and truncates: 10 at density 2.75 gives 27 px. Until set, the
        // space is 0 and nothing shows.
        this.space = (int) (space * density);
        return this;
    }

    public SpaceItemDecoration setSpaceColor(int color) {
        paint.setColor(color);
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last item gets the strip too.
        outRect.set(0, 0, 0, space);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + space, paint);
        }
    }
}
