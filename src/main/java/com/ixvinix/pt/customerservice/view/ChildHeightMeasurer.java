/*
 * A one-argument Kotlin function object that measures a View with the two stored specs and yields
 * its measured height, used to map a pager's children to heights.
 */
package com.ixvinix.pt.customerservice.view;

import android.view.View;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class ChildHeightMeasurer extends Lambda implements Function1 {
    final int widthMeasureSpec;
    final int heightMeasureSpec;

    ChildHeightMeasurer(int widthMeasureSpec, int heightMeasureSpec) {
        super(1);
        this.widthMeasureSpec = widthMeasureSpec;
        this.heightMeasureSpec = heightMeasureSpec;
    }

    @Override
    public Object invoke(Object item) {
        // Any argument that is not a View fails this cast.
        View child = (View)item;
        return this.measureHeight(child);
    }

    /**
     * Measuring changes the child's stored measured size as a side effect, not only the returned
     * value.
     */
    public final Integer measureHeight( View child) {
        child.measure(this.widthMeasureSpec, this.heightMeasureSpec);
        return child.getMeasuredHeight();
    }
}
