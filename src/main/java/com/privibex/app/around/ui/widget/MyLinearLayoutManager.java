/*
 * A LinearLayoutManager that measures its RecyclerView by going through every item: each one is
 * fetched and bound from the Recycler, measured against the parent's specs, then recycled. Sizes
 * are summed along the orientation, and the first item gives the size across it. An EXACTLY
 * dimension keeps the parent's size and any other mode takes the computed one. childSize is a
 * two-slot scratch array reused on each pass.
 */
package com.privibex.app.around.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import app.image.AppLog;

public class MyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Index 0 holds width and index 1 height, both with margins included, as written by
     * measureChild.
     */
    private int[] childSize = new int[2];

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] size) {
        View child = recycler.getViewForPosition(position);
        // Binding first makes the child show the adapter's data for this position, so its measured
        // size matches what will be laid out.
        recycler.bindViewToPosition(child, position);
        if (child != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Padding is subtracted from the parent spec and the child's layout params decide
            // match, wrap or a fixed size.
            final int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
            final int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
            child.measure(childWidthSpec, childHeightSpec);
            // Margins count toward the size; e.g. a child measured 100 wide with 8-pixel left and
            // right margins reports 116.
            size[0] = child.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            size[1] = child.getMeasuredHeight() + p.bottomMargin + p.topMargin;
            // Hands the view back to the Recycler so the real layout pass can reuse it.
            recycler.recycleView(child);
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = MeasureSpec.getMode(widthSpec);
        final int heightMode = MeasureSpec.getMode(heightSpec);
        final int widthSize = MeasureSpec.getSize(widthSpec);
        final int heightSize = MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int count = state.getItemCount();
        // With no items, width and height stay 0, so any dimension that is not EXACTLY measures as
        // 0.
        if (count > 0) {
            AppLog.d("DEVLOG", "getItemCount() = " + state.getItemCount());
            for (int i = 0; i < getItemCount(); i++) {
                if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
                    // Along the orientation each child is measured UNSPECIFIED so it takes its
                    // natural length, while the cross axis keeps the parent's spec.
                    measureChild(recycler, i, MeasureSpec.makeMeasureSpec(i, MeasureSpec.UNSPECIFIED), heightSpec, childSize);
                    width += childSize[0];
                    // The cross-axis size comes from the first item only; e.g. horizontal items 40
                    // and 60 tall give height 40.
                    if (i == 0) {
                        height = childSize[1];
                    }
                } else {
                    measureChild(recycler, i, widthSpec, MeasureSpec.makeMeasureSpec(i, MeasureSpec.UNSPECIFIED), childSize);
                    height += childSize[1];
                    if (i == 0) {
                        width = childSize[0];
                    }
                }
            }
        }
        // E.g. vertical, three items 50 tall under an AT_MOST 120 spec: height becomes 150, since
        // only EXACTLY uses the parent's size.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : width, heightMode == MeasureSpec.EXACTLY ? heightSize : height);
    }
}
