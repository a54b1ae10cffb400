/*
 * Draws a translucent white veil over the whole view with a rounded square window cut out of it,
 * plus black arcs that trace the window's four rounded corners. The window is sized and placed in
 * onSizeChanged from the view's dimensions and read by onDraw on every draw, and the corner paths
 * are rebuilt from it right after it changes. Callers get a copy of the window through
 * getScannerRect.
 */
package com.ixvinix.pt.customerservice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import kotlin.ranges.RangesKt;

public final class ScannerOverlayView extends View {
    private final Paint overlayPaint;
    private final Paint borderPaint;
    private final Paint cornerPaint;
    private final RectF scanRect;
    private final Path topLeftPath;
    private final Path topRightPath;
    private final Path bottomLeftPath;
    private final Path bottomRightPath;
    /**
     * Length in raw pixels, not dp, of each arm of the L-shaped corner paths.
     */
    private final float cornerLength;

    public ScannerOverlayView( Context context,   AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each path runs cornerLength along one edge into a corner of scanRect and then cornerLength
     * out along the other edge, so this must run after scanRect is set.
     */
    private final void updateCornerPaths() {
        this.topLeftPath.reset();
        this.topLeftPath.moveTo(this.scanRect.left, this.scanRect.top + this.cornerLength);
        this.topLeftPath.lineTo(this.scanRect.left, this.scanRect.top);
        this.topLeftPath.lineTo(this.scanRect.left + this.cornerLength, this.scanRect.top);
        this.topRightPath.reset();
        this.topRightPath.moveTo(this.scanRect.right - this.cornerLength, this.scanRect.top);
        this.topRightPath.lineTo(this.scanRect.right, this.scanRect.top);
        this.topRightPath.lineTo(this.scanRect.right, this.scanRect.top + this.cornerLength);
        this.bottomLeftPath.reset();
        this.bottomLeftPath.moveTo(this.scanRect.left, this.scanRect.bottom - this.cornerLength);
        this.bottomLeftPath.lineTo(this.scanRect.left, this.scanRect.bottom);
        this.bottomLeftPath.lineTo(this.scanRect.left + this.cornerLength, this.scanRect.bottom);
        this.bottomRightPath.reset();
        this.bottomRightPath.moveTo(this.scanRect.right - this.cornerLength, this.scanRect.bottom);
        this.bottomRightPath.lineTo(this.scanRect.right, this.scanRect.bottom);
        this.bottomRightPath.lineTo(this.scanRect.right, this.scanRect.bottom - this.cornerLength);
    }

    /**
     * Returns a copy, so callers cannot move the window used for drawing.
     */
    public final RectF getScannerRect() {
        return new RectF(this.scanRect);
    }

    @Override
    protected void onDraw( Canvas canvas) {
        super.onDraw(canvas);
        // The 24 dp corner radius is converted to pixels on each draw; at density 3 it is 72 px.
        float cornerRadiusPx = (float)24 * this.getResources().getDisplayMetrics().density;
        // Full-view rectangle minus the rounded scan window
        Path overlayPath = new Path();
        overlayPath.addRect(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight(), Path.Direction.CW);
        // Opposite directions under the default winding fill give the round rectangle a winding
        // count of zero, leaving it unfilled as the hole.
        overlayPath.addRoundRect(this.scanRect, cornerRadiusPx, cornerRadiusPx, Path.Direction.CCW);
        canvas.drawPath(overlayPath, this.overlayPaint);
        canvas.drawRoundRect(this.scanRect, cornerRadiusPx, cornerRadiusPx, this.borderPaint);
        // A square box twice the radius makes each 90 degree arc match the curve of the round
        // rectangle's corner; start angles 180, 270, 0 and 90 pick the top-left, top-right,
        // bottom-right and bottom-left quarters.
        float corner = 2.0F * cornerRadiusPx;
        canvas.drawArc(new RectF(this.scanRect.left, this.scanRect.top, this.scanRect.left + corner, this.scanRect.top + corner), 180.0F, 90.0F, false, this.cornerPaint);
        canvas.drawArc(new RectF(this.scanRect.right - corner, this.scanRect.top, this.scanRect.right, this.scanRect.top + corner), 270.0F, 90.0F, false, this.cornerPaint);
        canvas.drawArc(new RectF(this.scanRect.right - corner, this.scanRect.bottom - corner, this.scanRect.right, this.scanRect.bottom), 0.0F, 90.0F, false, this.cornerPaint);
        canvas.drawArc(new RectF(this.scanRect.left, this.scanRect.bottom - corner, this.scanRect.left + corner, this.scanRect.bottom), 90.0F, 90.0F, false, this.cornerPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The window side is the smaller of 70% of the width and half the height; for 1080 by 1920
        // px it is 756, with left at 162.
        float size = RangesKt.coerceAtMost((float)w * 0.7F, (float)h * 0.5F);
        float left = ((float)w - size) / (float)2;
        // Before RangesKt.coerceAtLeast is applied, the top sits 80 dp above the vertical centre.
        float top = RangesKt.coerceAtLeast(((float)h - size) / (float)2 - (float)80 * this.getResources().getDisplayMetrics().density, 0.0F);
        this.scanRect.set(left, top, left + size, top + size);
        this.updateCornerPaths();
    }

    public ScannerOverlayView( Context context,   AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Paint overlay = new Paint();
        // Alpha 0x99 makes the veil about 60% opaque white, so what is behind the view stays
        // visible.
        overlay.setColor(Color.parseColor("#99FFFFFF"));
        overlay.setStyle(Paint.Style.FILL);
        this.overlayPaint = overlay;
        Paint border = new Paint();
        border.setColor(Color.TRANSPARENT);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(4.0F);
        this.borderPaint = border;
        Paint cornerStroke = new Paint();
        cornerStroke.setColor(Color.BLACK);
        cornerStroke.setStyle(Paint.Style.STROKE);
        cornerStroke.setStrokeWidth(4.0F);
        // Round caps and joins soften the ends of the corner arcs; both stroke widths are raw
        // pixels.
        cornerStroke.setStrokeCap(Paint.Cap.ROUND);
        cornerStroke.setStrokeJoin(Paint.Join.ROUND);
        this.cornerPaint = cornerStroke;
        this.scanRect = new RectF();
        this.topLeftPath = new Path();
        this.topRightPath = new Path();
        this.bottomLeftPath = new Path();
        this.bottomRightPath = new Path();
        this.cornerLength = 60.0F;
    }
}
