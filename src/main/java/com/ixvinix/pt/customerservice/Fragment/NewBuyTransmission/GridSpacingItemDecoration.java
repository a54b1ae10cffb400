package com.ixvinix.pt.customerservice.Fragment.NewBuyTransmission;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Gives grid cells spacing. configure must run before layout, because a spanCount of 0 makes
 * getItemOffsets divide by zero.
 */
public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public final void configure(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (this.includeEdge) {
            // Spacing on the outer edges as well as between cells
            // With spanCount 3 and spacing 30, lefts are 30/20/10 and rights are 10/20/30. Every
            // gap, edges included, is 30.
            outRect.left = spacing - column * spacing / spanCount;
            column++;
            outRect.right = column * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Spacing only between cells
            // With spanCount 3 and spacing 30, lefts are 0/10/20 and rights are 20/10/0. Inner
            // gaps are 30 and the outer edges are 0.
            outRect.left = column * spacing / spanCount;
            column++;
            outRect.right = spacing - column * spacing / spanCount;
            // Only rows after the first get a top offset, so rows are separated by spacing with
            // nothing above the first.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
