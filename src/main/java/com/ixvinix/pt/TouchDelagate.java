package com.ixvinix.pt;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.ixvinix.pt.widget.photoviewer.LegencyScaleGestureDetector;

/**
 * <p>
 * Utility class for detect user double tap or pinch to zoom
 * </p>
 */
public class TouchDelagate {
	private boolean mIsOnFling;
	private GestureDetector mGestureDetector;
	private OnTouchListener mTouchListener;
	private boolean mIsSupportPinchToZoom;

	private GestureDetector.OnGestureListener mDoubleTapListener;
    /*
     * older android versions may lack scale gesture detection
     */
    private ScaleGestureDetector mPinchZoomDetector;
    private ScaleGestureDetector.OnScaleGestureListener mPinchZoomListener;
    private boolean mPinchZoom;
    private boolean mOnPinchZoomEndCalled = false;
    
    private boolean mIsLegencyDevice;
    private LegencyPinchToZoomListener mLegencyPinchZoomListener;
    private LegencyScaleGestureDetector mLegencyPinchZoomDetector;

	private static final String TAG = "TouchDelagate";
	

	/**
	 * Constructor
	 * 
	 * @param context
	 *            an application context.
	 * @param listener
	 *            a listener for triggering callbacks.
	 * @param enablePinchToZoom
	 *            true enable pinch to zoom detect; false only double tap detect
	 */
	public TouchDelagate(Context context, OnTouchListener listener, boolean enablePinchToZoom) {
        mIsSupportPinchToZoom = enablePinchToZoom;
		mDoubleTapListener = new DoubleTapListener();
		mGestureDetector = new GestureDetector(context, mDoubleTapListener);
		if(enablePinchToZoom){
			// ScaleGestureDetector is missing on older Android; the NoClassDefFoundError switches
			// to the legacy detector, and mIsLegencyDevice then picks it in onTouchEvent.
			try {
		        mPinchZoomListener = new PinchToZoomListener();
		        mPinchZoomDetector = new ScaleGestureDetector(context, mPinchZoomListener);
			} catch (NoClassDefFoundError err) {
				Log.e(TAG, "Older android", err);
				mIsLegencyDevice = true;
				mPinchZoomListener = null;
				mPinchZoomDetector = null;
		        mLegencyPinchZoomListener = new LegencyPinchToZoomListener();
		        mLegencyPinchZoomDetector = new LegencyScaleGestureDetector(context, mLegencyPinchZoomListener);
			}
		}

		mTouchListener = listener;
		mGestureDetector.setIsLongpressEnabled(false);
	}
	
	/**
	 * Enables or disables pinch to zoom detection
	 * @param enable true to enable pinch to zoom detection
	 */	
	public void setPinchZoomEnabled(boolean enable){
		// Only toggles use of a detector; if the constructor got false none exists, so enabling
		// here still ignores pinches.
		mIsSupportPinchToZoom = enable;
	}

	/**
	 * <p>
	 * Call this method from your view instance onTouch() event and double tap
     * or pinch to zoom event will dispatched into this implementation. try to
     * call the event method.
	 * </p>
	 * <ul>
	 * <b>Triggers callback:</b>
	 * <li>onDown</li>
	 * <li>onDoubleClick</li>
	 * </ul>
	 */
	public boolean onTouchEvent(MotionEvent ev) {
        boolean ret = false;
        //check multi touch count
        int pointerCount = ev.getPointerCount();
        //allow pinch to zoom
        if (mIsSupportPinchToZoom) {
        	if(mLegencyPinchZoomDetector != null || mPinchZoomDetector != null){
            //have two finger on sceen
	        	if (pointerCount > 1) {
			    	ret |= (!mIsLegencyDevice) ? mPinchZoomDetector.onTouchEvent(ev) : mLegencyPinchZoomDetector.onTouchEvent(ev);
			    }   
            }       
        }
        // check whether the pintchzoom callback are called
        if (!mPinchZoom) {
            // GestureDetector gets nothing while a pinch is active, so no scroll, fling or tap is
            // reported mid-pinch. ret ORs all results: consumed if any handler returned true.
            ret |= mGestureDetector.onTouchEvent(ev);
        }

		// Skipped when onScaleEnd ran during this event, so lifting from a pinch does not also
		// report onMoveUp or onFlingUp.
		if(!mOnPinchZoomEndCalled){
			
			int action = ev.getAction();
	        switch (action & MotionEvent.ACTION_MASK) {
		        case MotionEvent.ACTION_UP:{
		    		if(mIsOnFling){
		    			ret |= mTouchListener.onFlingUp(ev);
		    		}else{
		    			ret |= mTouchListener.onMoveUp(ev, false);
		    		}
		    		mIsOnFling = false;      
		            break;
	            }
	        }
		}
		// Cleared here so that skip covers one event only.
		mOnPinchZoomEndCalled = false;
		
		//end a pinch zoom that is still active when the finger is lifted
        if (ev.getAction() == MotionEvent.ACTION_UP && mPinchZoom) {
	    	if (mIsLegencyDevice) {
	    		mLegencyPinchZoomListener.onScaleEnd(mLegencyPinchZoomDetector);
	    	} else {
	    		mPinchZoomListener.onScaleEnd(mPinchZoomDetector);
	    	}
        }
   
        return ret;
    }
	
	/**
	 * onDown clears and onFling sets mIsOnFling, which picks onFlingUp or onMoveUp at ACTION_UP.
	 * onSingleTapConfirmed maps to onSingleTapUp, so single taps arrive only once a double tap is
	 * ruled out.
	 */
	private class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			Log.d(TAG, "onDoubleTap");
			
			return mTouchListener.onDoubleClick(e, e.getX(), e.getY());	
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return mTouchListener.onMove(e1, distanceX, distanceY);
		}

		@Override
		public boolean onDown(MotionEvent e) {
			mIsOnFling = false;
			return mTouchListener.onDown(e, e.getX(), e.getY());
		}
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
			mIsOnFling = true;
			return mTouchListener.onFling(e1, e2, velocityX, velocityY);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return mTouchListener.onSingleTapUp(e);
		}
	}
	
	/**
	 * ScaleGestureDetector.OnScaleGestureListener imp.
	 */
	private class PinchToZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener{
		/**
		 * The same array goes to every callback and is overwritten each time, so listeners must
		 * copy values they keep.
		 */
		private float[] midPoint = new float[2];
		
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Pinch callbacks always receive a null MotionEvent; only midPoint and the factor
			// carry data.
			final float zoomFactor = detector.getScaleFactor();
			final float x = detector.getFocusX();
			final float y = detector.getFocusY();
			midPoint(midPoint, x, y);
			//take the measurement
			return mTouchListener.onPinchToZoom(null, midPoint, zoomFactor);
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			// Set first so onTouchEvent stops feeding the GestureDetector for the rest of the
			// pinch.
			mPinchZoom = true;
			final float x = detector.getFocusX();
			final float y = detector.getFocusY();
			midPoint(midPoint, x, y);
			return mTouchListener.onBeginPinchToZoom(null, midPoint);
		}
		
		@Override
	    public void onScaleEnd(ScaleGestureDetector detector){
			mOnPinchZoomEndCalled = true;
			//reset pinch data
			reset();
			mTouchListener.onEndPinchToZoom();
		}
		
		/**
		 * Stores the focus point (xy[0]=x, xy[1]=y)
		 * @param xy the array receiving the values
		 * @param x x value
		 * @param y y value
		 * 
		 */
		private void midPoint(float[] xy, float x, float y){
			xy[0] = x;
			xy[1] = y;
		}
		
		/**
		 * Reset values {@link #mPinchZoom} & {@link #midPoint}
		 */
		private void reset(){
			// Also zeroes midPoint, so the shared array reads (0,0) after the end callback.
			mPinchZoom = false;
			midPoint(midPoint, 0,0);
		}
	}
	
	
	/**
	 * Mirrors PinchToZoomListener for LegencyScaleGestureDetector and shares mPinchZoom and
	 * mOnPinchZoomEndCalled with it; keep both in step.
	 */
	private class LegencyPinchToZoomListener extends LegencyScaleGestureDetector.SimpleOnScaleGestureListener{
		private float[] midPoint = new float[2];
		
		@Override
		public boolean onScale(LegencyScaleGestureDetector detector) {
			final float zoomFactor = detector.getScaleFactor();
			final float x = detector.getFocusX();
			final float y = detector.getFocusY();
			midPoint(midPoint, x, y);
		
			//take the measurement
			return mTouchListener.onPinchToZoom(null, midPoint, zoomFactor);
		}

		@Override
		public boolean onScaleBegin(LegencyScaleGestureDetector detector) {
			mPinchZoom = true;
			final float x = detector.getFocusX();
			final float y = detector.getFocusY();
			midPoint(midPoint, x, y);
			return mTouchListener.onBeginPinchToZoom(null, midPoint);
		}
		
		@Override
	    public void onScaleEnd(LegencyScaleGestureDetector detector){
			mOnPinchZoomEndCalled = true;
			//reset pinch data
			reset();
			mTouchListener.onEndPinchToZoom();
		}
		
		/**
		 * Stores the focus point (xy[0]=x, xy[1]=y)
		 * @param xy the array receiving the values
		 * @param x x value
		 * @param y y value
		 * 
		 */
		private void midPoint(float[] xy, float x, float y){
			xy[0] = x;
			xy[1] = y;
		}
		
		/**
		 * Reset values {@link #mPinchZoom} & {@link #midPoint}
		 */
		private void reset(){
			mPinchZoom = false;
			midPoint(midPoint, 0,0);
		}
	}

	/**
	 * <p>
	 * Callback implementation
	 * </p>
	 */
	public interface OnTouchListener {
		public boolean onDown(MotionEvent e, float x, float y);
		public boolean onDoubleClick(MotionEvent e, float x, float y);
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
		public boolean onMove(MotionEvent e, float x, float y);
		public boolean onMoveUp(MotionEvent e, boolean isZoom);
		public boolean onFlingUp(MotionEvent e);
		/**
		 * Single tap event, called when the tap is not part of a double tap
		 * @param e
		 * @return
		 */
		public boolean onSingleTapUp(MotionEvent e);
		/**
		 * Callback when the pinch zoom detector begins the pinch zoom operation
		 * @param e
		 * @param midPoint the pinch center point
		 * @return 
		 */
		public boolean onBeginPinchToZoom(MotionEvent e, float[] midPoint);
		
		/**
		 * Callback when the pinch zoom detector processing the pinch zoom operation
		 * @param e
		 * @param midPoint the pinch center point
		 * @param scaleFactor the pinch zoom rate
		 * @return
		 */
		public boolean onPinchToZoom(MotionEvent e, float[] midPoint, float scaleFactor);
		/**
		 * Callback when the pinch zoom detector after pinch zoom end operation
		 */
		public void onEndPinchToZoom();
	}
}
