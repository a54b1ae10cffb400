/*
 * A full-size overlay group that draws its children first and then clears an oval in its own
 * software layer, so whatever sits behind the view shows through that oval. The oval is recomputed
 * from the view size and the preview title height on every draw, and the view does no child layout
 * of its own.
 */
package com.ixvinix.pt.customerservice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.util.UnitUtils;

public final class CameraMaskView extends ViewGroup {
    public CameraMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Punches a transparent oval into the mask below the preview title
        Paint overlayPaint = new Paint();
        overlayPaint.setAntiAlias(true);
        overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        float width = this.getWidth();
        float height = this.getHeight();
        // The oval starts 15 dp under the title height, spans the width less 8% on each side and
        // is 55% of the view height tall; for 1000 by 2000 px with a 150 px title and a 45 px
        // margin it runs from (80, 195) to (920, 1295).
        float previewStatusBarHeight = this.getContext().getResources().getDimension(R.dimen.preview_title_height);
        float previewMarginTop = UnitUtils.dpToPx(15.0F);
        float maskTop = previewStatusBarHeight + previewMarginTop;
        float maskInset = 0.08F * width;
        RectF maskRect = new RectF(maskInset, maskTop, width - maskInset, (float)((double)height * 0.55) + maskTop);
        canvas.drawOval(maskRect, overlayPaint);
    }

    public CameraMaskView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        // A software layer is needed for the CLEAR xfermode
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

}
