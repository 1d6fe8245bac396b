/*
 * Leaves space around each grid cell and paints the theme's listDivider drawable into it.
 * getItemOffsets reserves the drawable's intrinsic width at the right of every cell and its
 * intrinsic height below it. onDraw then fills exactly those strips for each attached child. When
 * the theme gives no divider, no space is reserved and nothing is drawn.
 */
package com.alnenia.callout.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider below and to the right of every cell of a grid.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public DividerGridItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            // The bottom strip reaches one divider width past the cell's right edge, so it also
            // fills the corner under the right strip. For example, a cell spanning 0 to 100 with a
            // divider 2 wide gets a bottom strip from 0 to 102.
            int right = child.getRight() + params.rightMargin + mDivider.getIntrinsicWidth();
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
            mDivider.draw(c);

            int vTop = child.getTop() - params.topMargin;
            int vBottom = child.getBottom() + params.bottomMargin;
            int vLeft = child.getRight() + params.rightMargin;
            mDivider.setBounds(vLeft, vTop, vLeft + mDivider.getIntrinsicWidth(), vBottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) return;
        // A drawable with no intrinsic size reports -1; the max turns that into a zero offset
        // rather than a negative one.
        outRect.set(0, 0, Math.max(mDivider.getIntrinsicWidth(), 0), Math.max(mDivider.getIntrinsicHeight(), 0));
    }
}
