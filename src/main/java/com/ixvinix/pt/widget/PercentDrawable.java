/*
 * Draws a fill gauge: a background rectangle covers the bounds, and a foreground rectangle rises
 * from the bottom in proportion to the percent.
 */
package com.ixvinix.pt.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class PercentDrawable extends Drawable {

    private Paint mPaint = new Paint();

    private Paint mPercentPaint = new Paint();

    /**
     * Fraction of the height to fill. It is not clamped, so a value above 1 extends the foreground
     * above the top of the bounds.
     */
    private float mPercent;

    public void setPercent(float percent) {
        this.mPercent = percent;
    }

    public void setBackgroundColor(int color) {
        mPaint.setColor(color);
    }
    
    public void setBackgroundColor(String colorCode) {
        mPaint.setColor(Color.parseColor(colorCode));
    }

    public void setForegroundColor(int color) {
        mPercentPaint.setColor(color);
    }
    
    public void setForegroundColor(String colorCode) {
        mPercentPaint.setColor(Color.parseColor(colorCode));
    }
    
    public int getForegroundColor() {
        return mPercentPaint.getColor();
    }
    
    public int getBackgoundColor() {
        return mPaint.getColor();
    }

    public float getPercent() {
        return mPercent;
    }

    /**
     * Alpha and color filters are ignored, and getOpacity reports 0.
     */
    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bound = this.getBounds();

        if (bound.isEmpty() == false) {

            canvas.drawRect(bound, mPaint);

            int drawHeight = bound.height();
            // Example: a bounds height of 200 and a percent of 0.25 give 50, so the foreground
            // covers the bottom 50 pixels.
            int widthOfPercentRect = (int) (drawHeight * mPercent);

            Rect percentRect = new Rect(bound);
            percentRect.top = bound.bottom - widthOfPercentRect;

            canvas.drawRect(percentRect, mPercentPaint);
        }
    }
}
