/*
 * Stand-in for the ad service's banner view (the ad SDK's adp.view package is not in the tree and
 * its ad server is an outside service). A plain, empty view of the banner's size that holds its ad
 * unit id; it loads and shows no ad. Only the members the app calls: the constructor and destroy().
 */
package com.ixvinix.pt.adp.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class TWMAdView extends FrameLayout {

    private final TWMAdSize adSize;
    private final String adUnitId;

    public TWMAdView(Context context, TWMAdSize adSize, String adUnitId) {
        super(context);
        this.adSize = adSize;
        this.adUnitId = adUnitId;
    }

    /**
     * Detaches the view from its parent; it is not used again afterwards.
     */
    public void destroy() {
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without exact sizes from the parent, the banner takes its own size in dp.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adSize.widthDp, getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adSize.heightDp, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
