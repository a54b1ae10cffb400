/*
 * Turns gestures from the matrix gesture detector into zoom and pan operations on one
 * ZoomImageView and, when a ViewPager2 is supplied, decides whether the pager may take swipes.
 * Pinch steps go to zoomBy, double taps go to zoomAt, and a pan moves the image only while it is
 * zoomed past scale 1. When a gesture ends (pinch finish, touch up, long-press end, single tap or
 * zoom animation end), the shared end handler returns the view to its fitted layout if the
 * supplementary scale is 1 or less.
 */
package com.ixvinix.pt.customerservice.widget.photoviwer;

import android.graphics.Paint;
import android.view.MotionEvent;

import androidx.viewpager2.widget.ViewPager2;

public class PhotoTouchListener implements OnTouchGestureListener {
    private Paint paint;
    private ZoomImageView photoView;
    private boolean touched;
    private ViewPager2 viewPager;

    @Override
    public void onZoomStep(float focusX, float focusY) {
        this.touched = true;
    }

    @Override
    public void onPinchFinished() {
        onGestureEnd();
    }

    @Override
    public void onZoomFailed() {
    }

    public PhotoTouchListener(ZoomImageView zoomImageView, ViewPager2 viewPager2) {
        this.photoView = zoomImageView;
        this.viewPager = viewPager2;
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        this.paint = paint;
        paint.setDither(true);
        this.paint.setFilterBitmap(true);
    }

    /**
     * Resetting only at scale 1 or below leaves an enlarged image where the user left it, while a
     * shrunken or unchanged one goes back to the fitted base layout.
     */
    private void onGestureEnd() {
        this.touched = false;
        if (this.photoView.getTouchScale() <= 1.0f) {
            this.photoView.resetZoom();
        }
    }

    @Override
    public boolean onScaleBegin(MotionEvent motionEvent, float[] fArr) {
        this.touched = true;
        return true;
    }

    @Override
    public boolean onScale(MotionEvent motionEvent, float[] fArr, float factor) {
        this.touched = true;
        // The focus array passes its x at index 0 and its y at index 1.
        return this.photoView.zoomBy(factor, fArr[0], fArr[1]);
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, float x, float y) {
        this.touched = true;
        return true;
    }

    @Override
    public boolean onDoubleTapZoom(MotionEvent motionEvent, float x, float y) {
        this.touched = true;
        // Acts as a toggle: zoomAt zooms in toward the tap when the scale is at most 1, and
        // otherwise animates back to 1, over 500 ms either way.
        return this.photoView.zoomAt(true, x, y, 500.0f);
    }

    @Override
    public boolean onTouchDownEnd(MotionEvent motionEvent) {
        onGestureEnd();
        return true;
    }

    @Override
    public boolean onPan(MotionEvent motionEvent, float distanceX, float distanceY) {
        // While the image is zoomed, the pager is locked so the drag pans the image, clamped
        // against both edges; at scale 1 or below the pager gets swipes back.
        if (this.photoView.getTouchScale() > 1.0d) {
            ViewPager2 viewPager2 = this.viewPager;
            if (viewPager2 != null) {
                viewPager2.setUserInputEnabled(false);
            }
            this.touched = true;
            this.photoView.translateWithinBounds(-distanceX, -distanceY, true, true);
            return true;
        }
        ViewPager2 viewPager22 = this.viewPager;
        if (viewPager22 != null) {
            viewPager22.setUserInputEnabled(true);
            return true;
        }
        return true;
    }

    @Override
    public boolean onLongPressEnd(MotionEvent motionEvent, boolean isFromDoubleTap) {
        onGestureEnd();
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        onGestureEnd();
        return false;
    }

    @Override
    public void onZoomEnd(float focusX, float focusY) {
        onGestureEnd();
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        this.touched = true;
        return true;
    }
}
