/*
 * Tests whether a view is attached, visible, and has at least a given percentage of its area on
 * screen.
 */
package com.ixvinix.pt.adp.extension;

import android.graphics.Rect;
import android.view.View;

public abstract class ViewExtensionsKt {
    public static final boolean isPercentVisible(View view, int percent) {
        boolean visible;
        Rect rect = new Rect();
        int visibility = view.getVisibility();
        // A visibility of 0 is View.VISIBLE. A root view with no parent means the view is not
        // attached to a window.
        if (visibility == 0 && view.getRootView().getParent() != null) {
            if (!view.getGlobalVisibleRect(rect)) {
                visible = false;
            } else {
                long visibleArea = ((long) rect.height()) * ((long) rect.width());
                long totalArea = ((long) view.getHeight()) * ((long) view.getWidth());
                // Compares 100 * visible against percent * total in long arithmetic, which avoids
                // division and int overflow. For example, a 100x200 view with 100x100 showing at
                // percent 50 gives 1,000,000 >= 1,000,000, so it counts as visible. A zero-size
                // view never counts.
                visible = totalArea > 0 && ((long) 100) * visibleArea >= ((long) percent) * totalArea;
            }
        } else {
            visible = false;
        }
        return visible;
    }
}
