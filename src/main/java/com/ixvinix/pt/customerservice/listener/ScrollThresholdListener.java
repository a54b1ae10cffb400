/*
 * Watches a ScrollView's vertical offset and calls onThresholdReached once when it moves to 650 or
 * more and onThresholdLeft once when it drops back below. setScrollView must be called first or
 * scroll events are ignored.
 */
package com.ixvinix.pt.customerservice.listener;

import android.view.ViewTreeObserver;
import android.widget.ScrollView;

public abstract class ScrollThresholdListener implements ViewTreeObserver.OnScrollChangedListener {
    private final String tag = ScrollThresholdListener.class.getSimpleName();
    private final int threshold = 650;
    private boolean thresholdReached = true;
    private ScrollView scrollView;

    public ScrollThresholdListener() {
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onScrollChanged() {
        if (scrollView == null) {
            return;
        }

        int scrollY = scrollView.getScrollY();

        // Example: offsets 0, 700, 800, 600 fire reached at 700, nothing at 800, and left at 600.
        if (scrollY >= threshold && thresholdReached) {
            onThresholdReached();
            thresholdReached = false;
        }

        if (scrollY < threshold && !thresholdReached) {
            onThresholdLeft();
            thresholdReached = true;
        }

    }

    public abstract void onThresholdReached();

    public abstract void onThresholdLeft();

}
