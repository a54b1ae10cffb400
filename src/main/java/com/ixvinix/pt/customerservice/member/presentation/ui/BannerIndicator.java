/*
 * Draws a horizontally centred row of pageCount filled dots. The dot at currentPosition is painted
 * in the selected colour and the rest in the unselected colour. Colours, radius and spacing come
 * from the BannerIndicator XML attributes, with defaults of red, black, 10 px and 20 px.
 */
package com.ixvinix.pt.customerservice.member.presentation.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixvinix.pt.customerservice.R;

import kotlin.jvm.internal.Intrinsics;

public final class BannerIndicator extends View {

    private final Paint paint;
    private int pageCount;
    private final int selectedColor;
    private int currentPosition;
    private final int unselectedColor;
    private final float dotRadius;
    private final float dotSpacing;

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint = new Paint();
        Intrinsics.checkNotNullParameter(context, "context");
        // The typed array is recycled right after the four reads, as TypedArray requires.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.BannerIndicator);
        Intrinsics.checkNotNullExpressionValue(styledAttributes, "obtainStyledAttributes(...)");
        this.selectedColor = styledAttributes.getColor(R.styleable.BannerIndicator_bannerIndicatorSelectedColor, Color.RED);
        this.unselectedColor = styledAttributes.getColor(R.styleable.BannerIndicator_bannerIndicatorUnselectedColor, Color.BLACK);
        this.dotRadius = styledAttributes.getDimension(R.styleable.BannerIndicator_bannerIndicatorDotRadius, 10.0f);
        this.dotSpacing = styledAttributes.getDimension(R.styleable.BannerIndicator_bannerIndicatorSpacing, 20.0f);
        styledAttributes.recycle();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        // The halving is done in int, so an odd width of 301 gives 150. For example, with width
        // 300, radius 10, spacing 20 and 3 pages, the row is 60 + 40 = 100 wide, its left edge is
        // 100, and the dot centres fall at 110, 150 and 190.
        float width = getWidth() / 2;
        float rowLeft = width - (((this.dotRadius * 2) * this.pageCount) + (this.dotSpacing * (this.pageCount - 1))) / 2;
        canvas.save();
        int dotCount = this.pageCount;
        for (int dot = 0; dot < dotCount; dot++) {
            // A currentPosition outside 0..pageCount-1 leaves every dot unselected.
            if (dot == this.currentPosition) {
                this.paint.setColor(this.selectedColor);
            } else {
                this.paint.setColor(this.unselectedColor);
            }
            canvas.drawCircle(((dot * 2) + 1) * this.dotRadius + rowLeft + (this.dotSpacing * dot), getHeight() / 2, this.dotRadius, this.paint);
        }
        canvas.restore();
    }

    /**
     * Does not invalidate; the new count appears on the next redraw, such as the one setPosition
     * requests.
     */
    public final void setNumber(int count) {
        this.pageCount = count;
    }

    public final void setPosition(int position) {
        this.currentPosition = position;
        invalidate();
    }
}
