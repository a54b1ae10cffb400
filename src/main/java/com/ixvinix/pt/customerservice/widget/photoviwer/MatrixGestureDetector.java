/*
 * Wraps a GestureCallback in CallbackAdapter and passes that, with the pinch flag, to
 * TouchDelagate, which then drives every callback. Each TouchDelagate event is forwarded to
 * exactly one GestureCallback method, and its boolean result returns to TouchDelagate unchanged;
 * nothing is kept besides the callback.
 */
package com.ixvinix.pt.customerservice.widget.photoviwer;

import android.content.Context;
import android.view.MotionEvent;

import com.ixvinix.pt.widget.photoviewer.TouchDelagate;

/**
 * The gesture detector of ZoomImageView. It is TouchDelagate (double tap, drag, fling and pinch
 * detection) with the callback names this photo viewer uses.
 */
public class MatrixGestureDetector extends TouchDelagate {

    /**
     * Its methods are named for this viewer, so several differ from the TouchDelagate events that
     * feed them; CallbackAdapter holds the mapping.
     */
    public interface GestureCallback {
        boolean onScaleBegin(MotionEvent e, float[] midPoint);

        boolean onScale(MotionEvent e, float[] midPoint, float factor);

        /** The first touch of a gesture, at x and y. */
        boolean onScroll(MotionEvent e, float x, float y);

        boolean onDoubleTapZoom(MotionEvent e, float x, float y);

        /** The finger left the screen after a fling. */
        boolean onTouchDownEnd(MotionEvent e);

        boolean onPan(MotionEvent e, float distanceX, float distanceY);

        /** The finger left the screen after a drag. */
        boolean onLongPressEnd(MotionEvent e, boolean isFromDoubleTap);

        boolean onSingleTapUp(MotionEvent e);

        boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        /**
         * The only callback that returns nothing; it is fed by onEndPinchToZoom.
         */
        void onPinchFinished();
    }

    /**
     * isSupportPinchToZoom goes to TouchDelagate unchanged; this class does not read it.
     */
    public MatrixGestureDetector(Context context, GestureCallback callback, boolean isSupportPinchToZoom) {
        super(context, new CallbackAdapter(callback), isSupportPinchToZoom);
    }

    /**
     * Hands TouchDelagate's callbacks to the GestureCallback under its names.
     */
    private static final class CallbackAdapter implements TouchDelagate.OnTouchListener {
        private final GestureCallback callback;

        CallbackAdapter(GestureCallback callback) {
            this.callback = callback;
        }

        @Override
        public boolean onDoubleClick(MotionEvent e, float x, float y) {
            return callback.onDoubleTapZoom(e, x, y);
        }

        /**
         * A down is reported as onScroll, with the touch position as x and y.
         */
        @Override
        public boolean onDown(MotionEvent e, float x, float y) {
            return callback.onScroll(e, x, y);
        }

        @Override
        public boolean onMove(MotionEvent e, float distanceX, float distanceY) {
            return callback.onPan(e, distanceX, distanceY);
        }

        /**
         * The double-tap flag from TouchDelagate is passed through unchanged.
         */
        @Override
        public boolean onMoveUp(MotionEvent e, boolean isFromDoubleTap) {
            return callback.onLongPressEnd(e, isFromDoubleTap);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return callback.onSingleTapUp(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return callback.onFling(e1, e2, velocityX, velocityY);
        }

        /**
         * TouchDelagate's factor and midpoint arrive as given; the adapter does no scaling of its
         * own.
         */
        @Override
        public boolean onPinchToZoom(MotionEvent e, float[] midPoint, float factor) {
            return callback.onScale(e, midPoint, factor);
        }

        @Override
        public boolean onBeginPinchToZoom(MotionEvent e, float[] midPoint) {
            return callback.onScaleBegin(e, midPoint);
        }

        @Override
        public void onEndPinchToZoom() {
            callback.onPinchFinished();
        }

        /**
         * The end of a fling goes to onTouchDownEnd, not to onFling, which takes the fling's two
         * events and velocities.
         */
        @Override
        public boolean onFlingUp(MotionEvent e) {
            return callback.onTouchDownEnd(e);
        }
    }
}
