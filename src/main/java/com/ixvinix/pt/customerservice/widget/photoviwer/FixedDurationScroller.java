package com.ixvinix.pt.customerservice.widget.photoviwer;

import android.content.Context;
import android.widget.Scroller;

/**
 * Every scroll runs for 1000 ms, whatever duration or distance is requested.
 */
public class FixedDurationScroller extends Scroller {
    private int fixedDuration = 1000;

    public FixedDurationScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int i, int i2, int i3, int i4, int i5) {
        super.startScroll(i, i2, i3, i4, this.fixedDuration);
    }

    @Override
    public void startScroll(int i, int i2, int i3, int i4) {
        super.startScroll(i, i2, i3, i4, this.fixedDuration);
    }
}
