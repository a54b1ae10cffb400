/*
 * Keeps an activity's first content child sized to the part of the window left visible, for
 * example above the soft keyboard. assistActivity builds an instance that registers a global
 * layout listener on that child. On each layout pass the listener measures the window's visible
 * display frame. When that height differs from the last one applied, it rewrites the child's
 * FrameLayout height and requests a new layout.
 */
package com.ixvinix.pt.customerservice.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardResizer {
    private View rootView;
    private int contentView;
    private FrameLayout.LayoutParams rootLayoutParams;

    /**
     * Needs setContentView to have run already, because it takes child 0 of android.R.id.content
     * and casts its layout params to FrameLayout.LayoutParams; the registered listener is what
     * keeps this instance reachable.
     */
    private KeyboardResizer(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        rootView = content.getChildAt(0);

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeContent();
            }
        });

        rootLayoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
    }

    public static void assistActivity(Activity activity) {
        new KeyboardResizer(activity);
    }

    /**
     * Height of the frame not covered by system windows; for example a frame from top 63 to bottom
     * 1200 gives 1137.
     */
    private int getVisibleHeight() {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    // Fits the content view to the visible window area when it changes, e.g. when the soft keyboard shows
    private void resizeContent() {
        int visibleHeight = getVisibleHeight();
        // contentView holds the last height applied and starts at 0, so the first pass always
        // resizes; unchanged passes return before requestLayout, which would otherwise trigger yet
        // another layout pass.
        if (visibleHeight == contentView) {
            return;
        }
        int rootViewHeight = rootView.getRootView().getHeight();
        int softInputHeight = rootViewHeight - visibleHeight;

        if (softInputHeight > rootViewHeight / 4) {
            rootLayoutParams.height = rootViewHeight - softInputHeight;
        } else {
            rootLayoutParams.height = visibleHeight;
        }

        rootView.requestLayout();
        contentView = visibleHeight;
    }
}
