package com.ixvinix.pt.customerservice.listener;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

/**
 * Reports scroll direction and toggles visible, but only when the subclass's shouldShow or
 * shouldHide returns true.
 */
public abstract class ScrollDirectionListener implements ViewTreeObserver.OnScrollChangedListener {
    private final String tag = ScrollDirectionListener.class.getSimpleName();
    private ScrollView scrollView;
    // Tolerance for the bottom check and minimum scroll distance before visibility toggles
    private final int bottomTolerance = 10;
    private int lastScrollY = 0;
    private boolean visible = true;
    
    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onScrollChanged() {
        if (scrollView == null) {
            return;
        }

        int scrollY = scrollView.getScrollY();

        // Show view again once scrolled to the bottom
        if (isAtBottom(scrollY)) {
            // Updates lastScrollY before returning, so the next delta is measured from the bottom.
            if (shouldShow()) {
                visible = true;
            }
            lastScrollY = scrollY;
            return;
        }

        // When scroll to top scrollY will be negative
        if (scrollY < 0) {
            return;
        }

        // Positive means scrolling up: last 300, now 280 gives 20, above 10, so a hidden view may
        // show.
        int delta = lastScrollY - scrollY;

        if (delta > 0) {
            // Show view when scroll up and need exceed threshold
            if (delta > bottomTolerance && !visible) {
                if (shouldShow()) {
                    visible = true;
                }
            }
            onScrolledUp(scrollY);
        } else if (delta < 0) {
            // Hide view when scroll down and need exceed threshold
            if (-delta > bottomTolerance && visible) {
                if (shouldHide()) {
                    visible = false;
                }
            }
            onScrolledDown(scrollY);
        }

        lastScrollY = scrollY;
    }

    private boolean isAtBottom(int scrollY) {
        int lastChildIndex = scrollView.getChildCount() - 1;
        View lastChild = scrollView.getChildAt(lastChildIndex);
        int maxY = scrollY + scrollView.getHeight();
        // Child bottom 2000, scrollY 1200, height 795: 2000 - 1995 = 5, within 10, so at bottom.
        return lastChild.getBottom() - maxY <= bottomTolerance;
    }

    public abstract boolean shouldShow();

    public abstract boolean shouldHide();

    public abstract void onScrolledUp(int scrollY);

    public abstract void onScrolledDown(int scrollY);


}
