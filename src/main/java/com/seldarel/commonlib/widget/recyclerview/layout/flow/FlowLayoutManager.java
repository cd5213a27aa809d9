/*
 * Places adapter items left to right in one row starting at the top-left corner, with itemSpacing
 * after each item, and stops at the first item that would pass the width. onMeasure sizes the
 * height from the first item alone, and onLayoutChildren scraps all views and lays the row out
 * again on each pass.
 */
package com.seldarel.commonlib.widget.recyclerview.layout.flow;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * <pre>
 *        desc   : 自定义recycleview的标签放置的容器 流式布局
 * </pre>
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private int itemSpacing;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        if (state.getItemCount() == 0) {
            setMeasuredDimension(getMinimumWidth(), 0);
            return ;
        }
        // Only item 0 is measured, so the height assumes every item is as tall as the first plus
        // its vertical margins; the view is recycled afterwards.
        View view = recycler.getViewForPosition(0);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams)
                view.getLayoutParams();

        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                getPaddingLeft() + getPaddingRight(), lp.width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                getPaddingTop() + getPaddingBottom(), lp.height);

        view.measure(childWidthSpec, childHeightSpec);
        int hSize = view.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;
        setMeasuredDimension(View.getDefaultSize(0, widthSpec), hSize);

        recycler.recycleView(view);

    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

        if (state.getItemCount() == 0){
            //清除全部
            removeAndRecycleAllViews(recycler);
            return ;
        }

        // Scrapping the current views first lets getViewForPosition reuse them in this pass.
        detachAndScrapAttachedViews(recycler);

        int width = getWidth();
        int left = 0;

        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);

            measureChildWithMargins(view, 0,
                    0);
            int childMeasuredWidth = getDecoratedMeasuredWidth(view);
            int childMeasuredHeight = getDecoratedMeasuredHeight(view);

            int right = left + childMeasuredWidth;
            // With width 300, items 120 wide and spacing 0, items end at 120 and 240; the third
            // would end at 360, so it is scrapped and no later item is laid out.
            if (right > width) {
                detachAndScrapView(view, recycler);
                break;
            }

            layoutDecoratedWithMargins(view, right - childMeasuredWidth, 0, right, childMeasuredHeight);
            left = right + itemSpacing;
        }

    }

}
