/*
 * Makes every scroll started through either startScroll overload run for a fixed 1000 ms, whatever
 * duration the caller passes; fling and the rest of Scroller behave as inherited.
 */
package com.ixvinix.pt.customerservice.widget.photoviwer;

import android.content.Context;
import android.widget.Scroller;

public class FixedDurationScroller extends Scroller {
    private int fixedDuration = 1000;

    public FixedDurationScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.fixedDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.fixedDuration);
    }
}
