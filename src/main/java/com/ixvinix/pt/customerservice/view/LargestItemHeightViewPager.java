/*
 * A ViewPager that sizes its height to its tallest child, measuring every child with the pager's
 * width spec and an unconstrained height, then running the normal measure with that height fixed.
 */
package com.ixvinix.pt.customerservice.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.view.ViewGroupKt;
import androidx.viewpager.widget.ViewPager;

public final class LargestItemHeightViewPager extends ViewPager {
    public LargestItemHeightViewPager(  Context context,   AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Mode 0 is UNSPECIFIED, so each child reports its natural height rather than one limited
        // by the pager.
        int wSpec = android.view.View.MeasureSpec.makeMeasureSpec(0, 0);
        // Measures every child and takes the tallest one
        kotlin.sequences.Sequence<Integer> childHeights = kotlin.sequences.SequencesKt.map(ViewGroupKt.getChildren(this), new ChildHeightMeasurer(widthMeasureSpec, wSpec));
        // The mapped sequence is lazy, so this call is what measures the children, and it returns
        // null only when there are none; child heights of 300 and 450 give an EXACTLY 450 spec.
        Integer tallestChild = kotlin.sequences.SequencesKt.maxOrNull(childHeights);
        byte defaultHeight = 0;
        int maxHeight = tallestChild != null ? tallestChild.intValue() : defaultHeight;
        if (maxHeight > 0) {
            // A tallest height of 0 or less keeps the parent's own height spec.
            super.onMeasure(widthMeasureSpec, android.view.View.MeasureSpec.makeMeasureSpec(maxHeight, android.view.View.MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

}
