package com.ixvinix.pt.widget.photoviewer;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Two-finger scale detector for devices without android.view.ScaleGestureDetector. It reports the
 * same callbacks: begin when a second finger goes down, scale while the fingers move, end when a
 * finger is lifted or the gesture is cancelled.
 */
public class LegencyScaleGestureDetector {

    public interface OnScaleGestureListener {
        boolean onScale(LegencyScaleGestureDetector detector);

        boolean onScaleBegin(LegencyScaleGestureDetector detector);

        void onScaleEnd(LegencyScaleGestureDetector detector);
    }

    public static class SimpleOnScaleGestureListener implements OnScaleGestureListener {

        public boolean onScale(LegencyScaleGestureDetector detector) {
            return false;
        }

        public boolean onScaleBegin(LegencyScaleGestureDetector detector) {
            return true;
        }

        public void onScaleEnd(LegencyScaleGestureDetector detector) {
        }
    }

    private final OnScaleGestureListener mListener;
    private boolean mInProgress;
    private float mFocusX;
    private float mFocusY;
    private float mPrevSpan;
    private float mCurrSpan;

    public LegencyScaleGestureDetector(Context context, OnScaleGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        boolean handled = true;
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (!mInProgress && event.getPointerCount() >= 2) {
                    measure(event);
                    mPrevSpan = mCurrSpan;
                    // A listener that refuses the begin gets no scale or end for this gesture.
                    mInProgress = mListener.onScaleBegin(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mInProgress && event.getPointerCount() >= 2) {
                    measure(event);
                    // The previous span moves on only when the listener took this step, so
                    // unaccepted steps add up into the next factor.
                    if (mPrevSpan > 0 && mListener.onScale(this)) {
                        mPrevSpan = mCurrSpan;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mInProgress) {
                    mListener.onScaleEnd(this);
                    mInProgress = false;
                    mPrevSpan = 0;
                    mCurrSpan = 0;
                }
                break;
            default:
                handled = false;
        }
        return handled;
    }

    // Focus is the midpoint of the first two pointers and span the distance between them.
    private void measure(MotionEvent event) {
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        mFocusX = (x0 + x1) / 2f;
        mFocusY = (y0 + y1) / 2f;
        float dx = x1 - x0;
        float dy = y1 - y0;
        mCurrSpan = (float) Math.sqrt(dx * dx + dy * dy);
    }

    public float getFocusX() {
        return mFocusX;
    }

    public float getFocusY() {
        return mFocusY;
    }

    /**
     * Ratio of the current finger distance to the previous one: above 1 when the fingers spread.
     */
    public float getScaleFactor() {
        return mPrevSpan > 0 ? mCurrSpan / mPrevSpan : 1f;
    }
}
