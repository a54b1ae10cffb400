package com.ixvinix.pt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a PercentDrawable over its whole area: the background color, with a bar of the
 * foreground color rising from the bottom to the given fraction (0..1) of its height.
 */
public class PercentView extends View {

    private final PercentDrawable mDrawable = new PercentDrawable();

    public PercentView(Context context) {
        super(context);
        setBackground(mDrawable);
    }

    public PercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(mDrawable);
    }

    public void setPercent(float percent) {
        mDrawable.setPercent(percent);
        invalidate();
    }

    public float getPercent() {
        return mDrawable.getPercent();
    }

    @Override
    public void setBackgroundColor(int color) {
        mDrawable.setBackgroundColor(color);
        invalidate();
    }

    public int getBackgroundColor() {
        return mDrawable.getBackgoundColor();
    }

    public void setForegroundColor(int color) {
        mDrawable.setForegroundColor(color);
        invalidate();
    }

    public int getForegroundColor() {
        return mDrawable.getForegroundColor();
    }
}
