/*
 * Feeds a view's touch events to a GestureDetector for taps, scrolls and flings. When pinch zoom
 * is enabled and more than one pointer is down, it also feeds them to a ScaleGestureDetector, or
 * to LegencyScaleGestureDetector if that class fails to load. Inner listeners turn detector
 * callbacks into OnTouchListener calls and share three flags: mPinchZoom keeps events away from
 * the gesture detector during a pinch, mIsOnFling picks onFlingUp or onMoveUp on release, and
 * mOnPinchZoomEndCalled skips that release callback on the event where a pinch ended.
 */
package com.ixvinix.pt.widget.photoviewer;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Add touch gesture detector.
 */
public class TouchDelagate { 
 
    private static final String TAG = "TouchDelagate";
    
    /**
     * Each boolean return is ORed into the result of onTouchEvent, so any true reports the event
     * as consumed.
     */
    public interface OnTouchListener {
        boolean onDoubleClick(MotionEvent e, float x, float y);

        boolean onDown(MotionEvent e, float x, float y);
        
        /**
         * Called when the user's finger move.
         *
         * @param e         one motion event that indicated the drag started.
         * @param distanceX distance along the X axis that has been scrolled since the last
         *                  call to onMove.
         * @param distanceY distance along the Y axis that has been scrolled since the last
         *                  call to onMove.
         * @return true if the detector consumed the event; otherwise, false.
         */
        boolean onMove(MotionEvent e, float distanceX, float distanceY);

        /**
         * This class only ever passes false for isFromDoubleTap.
         */
        boolean onMoveUp(MotionEvent e, boolean isFromDoubleTap);

        boolean onSingleTapUp(MotionEvent e);

        boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
        
        /**
         * The pinch callbacks here pass null for e, and midPoint is one reused array holding the
         * focus x and y, overwritten on every call.
         */
        boolean onPinchToZoom(MotionEvent e, float[] midPoint, float factor);

        boolean onBeginPinchToZoom(MotionEvent e, float[] midPoint);

        void onEndPinchToZoom();
        
        boolean onFlingUp(MotionEvent e);
    }

    private GestureDetector mGestureDetector;
    private GestureDetector.OnGestureListener mDoubleTapListener;
    private OnTouchListener mTouchListener;
    
    // for pinch to zoom.
    private ScaleGestureDetector mPinchZoomDetector;
    private ScaleGestureDetector.OnScaleGestureListener mPinchZoomListener;
    /**
     * True between onScaleBegin and onScaleEnd; while set, events bypass mGestureDetector.
     */
    private boolean mPinchZoom;
    /**
     * Set by onFling, cleared by onDown and after each ACTION_UP.
     */
    private boolean mIsOnFling;
    /**
     * Set by onScaleEnd and cleared near the end of each onTouchEvent, so it only affects the
     * event on which the pinch ended.
     */
    private boolean mOnPinchZoomEndCalled = false;
    
    //Pinch to zoom support
    private boolean mIsSupportPinchToZoom;
    
    //Pinch to zoom for old devices without ScaleGestureDetector.
    private LegencyScaleGestureDetector mLegencyPinchZoomDetector;
    private LegencyPinchToZoomListener mLegencyPinchZoomListener;
    /**
     * True only when constructing the ScaleGestureDetector threw NoClassDefFoundError; then only
     * the legacy listener and detector are non-null.
     */
    private boolean mIsLegencyDevice;
    
    public TouchDelagate(Context context, OnTouchListener touchListener, boolean isSupportPinchToZoom) {
    	mIsSupportPinchToZoom = isSupportPinchToZoom;
        mDoubleTapListener = new DoubleTapListener();
        mGestureDetector = new GestureDetector(context, mDoubleTapListener);
        
        if (isSupportPinchToZoom) {
	        // NoClassDefFoundError is an Error, not an Exception, so it is caught explicitly to
	        // fall back to the legacy detector.
	        try {
		        mPinchZoomListener = new PinchToZoomListener();		        
		    	mPinchZoomDetector = new ScaleGestureDetector(context, mPinchZoomListener);
		    } catch (NoClassDefFoundError err) {
		    	Log.e(TAG, "Older android", err);
		    	mIsLegencyDevice = true;
		    	mPinchZoomListener=null;
		    	mPinchZoomDetector=null;
		    	mLegencyPinchZoomListener = new LegencyPinchToZoomListener();	
		    	mLegencyPinchZoomDetector = new LegencyScaleGestureDetector(context, mLegencyPinchZoomListener);		    	
		    }
        }        
        mTouchListener = touchListener;
        mGestureDetector.setIsLongpressEnabled(false);
        
    }
    
	/**
	 * Only flips the flag; if the constructor got false, no detector exists, and the null check in
	 * onTouchEvent keeps pinch handling off.
	 */
	public void setPinchZoomEnabled(boolean value) {
		mIsSupportPinchToZoom = value;
	}
    
    public boolean onTouchEvent(MotionEvent e) {
        boolean ret = false;
        int pointerCount = e.getPointerCount();
        // Single-pointer events never reach a scale detector, so the final ACTION_UP of a pinch
        // (pointerCount 1) is not seen by it; step [2] covers that case.
        if (mIsSupportPinchToZoom && (mLegencyPinchZoomDetector!=null || mPinchZoomDetector!=null) && pointerCount > 1) {
        	ret |= !mIsLegencyDevice ? mPinchZoomDetector.onTouchEvent(e) : mLegencyPinchZoomDetector.onTouchEvent(e);
        }
        // Bypass the gesture detector (e.g. double tap) while pinch zooming.
        if (!mPinchZoom) {
            // Runs before the ACTION_UP switch below, so an onFling raised by this up event has
            // already set mIsOnFling when the switch reads it.
            ret |= mGestureDetector.onTouchEvent(e);
        }
        
        //[1]skip the up handling if onEndPinchToZoom was called for this event
        if(!mOnPinchZoomEndCalled){
            int action = e.getAction();
            switch (action & MotionEvent.ACTION_MASK) {                
                // Fires when the last finger lifts, ending the gesture.
                case MotionEvent.ACTION_UP: {
                	if(mIsOnFling){
                		ret |= mTouchListener.onFlingUp(e);
                	}
                	else{
                        ret |= mTouchListener.onMoveUp(e, false);
                	}                	
                	mIsOnFling = false;
                    break;
                }
            }
        }      
        mOnPinchZoomEndCalled = false;
        
        /*
         * [2]end the pinch zoom on ACTION_UP if the detector has not ended it.
         */
        if(e.getAction() == MotionEvent.ACTION_UP && mPinchZoom) {
        	if (mIsLegencyDevice) {
        		mLegencyPinchZoomListener.onScaleEnd(mLegencyPinchZoomDetector);
        	} else {
        		mPinchZoomListener.onScaleEnd(mPinchZoomDetector);
        	}
        }
        
        return ret;        
    }

    /**
     * Converts GestureDetector callbacks into OnTouchListener calls and tracks whether the current
     * gesture ended in a fling.
     */
    private class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Log.d(TAG, "onDoubleTap");
            return mTouchListener.onDoubleClick(e, e.getX(), e.getY());
        }

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			return mTouchListener.onMove(e1, distanceX, distanceY);
		}

        @Override
        public boolean onDown(MotionEvent e) { 
        	// Clears the fling flag at the start of each new gesture so a previous fling does not
        	// leak into it.
        	mIsOnFling = false;     	
            return mTouchListener.onDown(e, e.getX(), e.getY());
        }

        @Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			
			// Makes the ACTION_UP handling in onTouchEvent call onFlingUp instead of onMoveUp.
			mIsOnFling = true;
			return mTouchListener.onFling(e1, e2, velocityX, velocityY);
		}

        /**
         * Uses the confirmed callback, which the detector delivers only once a second tap is ruled
         * out, so single taps arrive delayed and never precede a double tap.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return mTouchListener.onSingleTapUp(e);
        }
    }

    private class PinchToZoomListener
            extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        /**
         * Shared buffer handed to OnTouchListener on every scale callback.
         */
        private float[] midPoint = new float[2];

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float factor = detector.getScaleFactor();
            float x = detector.getFocusX();
            float y = detector.getFocusY();

            midPoint(midPoint, x, y);
            return mTouchListener.onPinchToZoom(
            		null, midPoint, factor);
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Set before notifying the listener so later events skip the gesture detector while
            // fingers pinch.
            mPinchZoom = true;
            float x = detector.getFocusX();
            float y = detector.getFocusY();

            midPoint(midPoint, x, y);
            return mTouchListener.onBeginPinchToZoom(
            		null, midPoint);
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Also reached directly from onTouchEvent on ACTION_UP; the flag makes that event's up
            // handling skip onMoveUp and onFlingUp.
            mOnPinchZoomEndCalled = true;
            reset();
            mTouchListener.onEndPinchToZoom();
        }

        private void midPoint(float[] midPoint, float x, float y) {
            midPoint[0] = x;
            midPoint[1] = y;
        }

        /**
         * Clears the pinch flag and zeroes the buffered focus point.
         */
        private void reset() {
            mPinchZoom = false;
            midPoint(midPoint, 0f, 0f);
        }
    }
    
    /**
     * Same behaviour as PinchToZoomListener, bound to LegencyScaleGestureDetector for devices
     * where ScaleGestureDetector is unavailable.
     */
    private class LegencyPinchToZoomListener
    		extends LegencyScaleGestureDetector.SimpleOnScaleGestureListener {

        private float[] midPoint = new float[2];

        @Override
        public boolean onScale(LegencyScaleGestureDetector detector) {
            float factor = detector.getScaleFactor();
            float x = detector.getFocusX();
            float y = detector.getFocusY();

            midPoint(midPoint, x, y);
            return mTouchListener.onPinchToZoom(
            		null, midPoint, factor);
        }

        @Override
        public boolean onScaleBegin(LegencyScaleGestureDetector detector) {
            mPinchZoom = true;
            float x = detector.getFocusX();
            float y = detector.getFocusY();

            midPoint(midPoint, x, y);
            return mTouchListener.onBeginPinchToZoom(
            		null, midPoint);
        }

        @Override
        public void onScaleEnd(LegencyScaleGestureDetector detector) {
            mOnPinchZoomEndCalled = true;
            reset();
            mTouchListener.onEndPinchToZoom();
        }

        private void midPoint(float[] midPoint, float x, float y) {
            midPoint[0] = x;
            midPoint[1] = y;
        }

        private void reset() {
            mPinchZoom = false;
            midPoint(midPoint, 0f, 0f);
        }
    }
}
