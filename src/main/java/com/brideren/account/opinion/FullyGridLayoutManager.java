/*
 * Sizes a grid RecyclerView to its whole content by measuring every item itself instead of only
 * the visible ones. onMeasure walks all positions, and measureItem fetches, measures and recycles
 * each item's view, writing its size plus margins into the shared measuredSize array. onMeasure
 * reads that array right after each call. Along the scrolling axis it sums the first item of each
 * row, or of each column when horizontal. Across the axis it takes the first item's size. An
 * EXACTLY spec from the parent then replaces the matching total.
 */
package com.brideren.account.opinion;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * Scratch buffer shared by both methods: index 0 is width plus left and right margins, index 1
     * is height plus top and bottom margins. When measureItem skips a position or throws, the
     * previous item's values stay and are summed again.
     */
    private int[] measuredSize = new int[2];

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount,
                                  int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int count = getItemCount();
        int span_count = getSpanCount();
        // Example, vertical with span 4 and six items each 100px tall: rows start at i = 0 and i =
        // 4, so height is 200 and width comes from item 0 alone.
        for (int i = 0; i < count; i++) {
            // Items are measured with UNSPECIFIED specs, so the RecyclerView's own size does not
            // bound them.
            measureItem(recycler, state, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSize);

            // 下面 view宽高累加
            if (this.getOrientation() == GridLayoutManager.HORIZONTAL) {
                // Only the item that opens a row (i a multiple of span_count) adds to the
                // scrolling-axis total, so each row counts with its first item's size.
                if (i % span_count == 0)
                {
                    width = width + measuredSize[0];
                }
                if (i == 0) {
                    height = measuredSize[1];
                }
            } else {
                if (i % span_count == 0) {
                    height = height + measuredSize[1];
                }
                if (i == 0) {
                    width = measuredSize[0];
                }
            }
        }
        // EXACTLY replaces the summed width with the spec size. The other modes keep the sum, and
        // the fall-through into the empty cases changes nothing.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        // AT_MOST is not listed, so under it the summed height is kept as is, not capped at
        // heightSize.
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.UNSPECIFIED:
        }
        setMeasuredDimension(width, height);
    }

    /**
     * 测量 item
     */
    private void measureItem(RecyclerView.Recycler recycler, RecyclerView.State state, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        // Positions at or past the state's item count are skipped, leaving measuredDimension
        // untouched.
        if(position < state.getItemCount())
        {
            try
            {
                // 从缓存中取出view
                View view = recycler.getViewForPosition(position);
                if (view != null)
                {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();   // 取出item的LayoutParams
                    // The layout manager's padding is taken off the parent spec, and the item's
                    // own layout params width and height decide its spec.
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    // Hands the view back to the recycler once its size is read, so measuring does
                    // not hold on to views.
                    recycler.recycleView(view);
                }
            } catch (Exception e) {
                // Any failure is printed and swallowed. onMeasure then reuses whatever
                // measuredSize already held.
                e.printStackTrace();
            }
        }
    }
}
