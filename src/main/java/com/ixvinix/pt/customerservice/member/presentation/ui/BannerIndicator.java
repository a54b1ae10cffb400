package com.ixvinix.pt.customerservice.member.presentation.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.ixvinix.pt.customerservice.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Draws pageCount dots in one row, centred horizontally and vertically, with the dot at
 * currentPosition in selectedColor and the rest in unselectedColor.
 */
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
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.BannerIndicator);
        Intrinsics.checkNotNullExpressionValue(styledAttributes, "obtainStyledAttributes(...)");
        this.selectedColor = styledAttributes.getColor(1, -65536);
        this.unselectedColor = styledAttributes.getColor(3, ViewCompat.MEASURED_STATE_MASK);
        this.dotRadius = styledAttributes.getDimension(0, 10.0f);
        this.dotSpacing = styledAttributes.getDimension(2, 20.0f);
        styledAttributes.recycle();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        // The division is done in int before widening, so an odd width rounds the centre down.
        float width = getWidth() / 2;
        float f = this.dotRadius;
        int i = this.pageCount;
        // Left edge of the row: total row width is 2r·n + spacing·(n−1). With r 10, spacing 20 and
        // 3 dots that is 60 + 40 = 100, so the row starts 50 px left of centre.
        float f2 = width - (((f * 2) * i) + (this.dotSpacing * (i - 1))) / 2;
        canvas.save();
        int i2 = this.pageCount;
        for (int i3 = 0; i3 < i2; i3++) {
            if (i3 == this.currentPosition) {
                this.paint.setColor(this.selectedColor);
            } else {
                this.paint.setColor(this.unselectedColor);
            }
            // Centre of dot i is left edge + (2i+1)·r + i·spacing. With the numbers above, dot 1
            // sits at left edge + 30 + 20 = left edge + 50.
            canvas.drawCircle(((i3 * 2) + 1) * this.dotRadius + f2 + (this.dotSpacing * i3), getHeight() / 2, this.dotRadius, this.paint);
        }
        canvas.restore();
    }

    /**
     * Does not invalidate, so a new count shows only on the next redraw, such as the one
     * setPosition triggers.
     */
    public final void setNumber(int i) {
        this.pageCount = i;
    }

    public final void setPosition(int i) {
        this.currentPosition = i;
        invalidate();
    }
}
