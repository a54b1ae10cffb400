/*
 * Swipe-to-refresh container whose canChildScrollUp decides whether a downward pull may start a
 * refresh, with special handling for list views.
 */
package com.ixvinix.pt.customerservice.Fragment.Message_Center;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import androidx.core.view.ViewCompat;

public final class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout
    public boolean canChildScrollUp() {
        // Index 1 is checked when there are two or more children, otherwise index 0.
        View childAt = getChildAt(getChildCount() > 1 ? 1 : 0);
        if (childAt instanceof AbsListView) {
            AbsListView absListView = (AbsListView) childAt;
            if (absListView.getChildCount() <= 0) {
                return false;
            }
            // A list counts as scrolled up if its first visible position is past 0, or if the top
            // of its first child sits above the top padding.
            if (!(absListView.getFirstVisiblePosition() > 0)) {
                if (!(absListView.getChildAt(0).getTop() < absListView.getPaddingTop())) {
                    return false;
                }
            }
            return true;
        }
        return ViewCompat.canScrollVertically(childAt, -1);
    }
}
