/*
 * Handles touch gestures on an ImageViewTouch by passing pans, pinch zoom and double-tap zoom on
 * to the view, and picks the paint the image is drawn with. Each gesture start or step sets
 * mIsUseFastPaint, so touchPaint returns null while a gesture runs. upBehavior clears the flag on
 * release, fling end or zoom finish, which brings back the filtered, dithered paint.
 */
package com.ixvinix.pt.widget.photoviewer;

import android.graphics.Paint;
import android.view.MotionEvent;

public class DefaultOnTouchListener implements OnImageTouchEventTotalListener {
	
	private Paint mDefaultBitmapDrawPaint;
	private ImageViewTouch mImageView;
	private boolean mIsUseFastPaint;

	public DefaultOnTouchListener(ImageViewTouch view){
		// FILTER_BITMAP_FLAG and setFilterBitmap smooth scaled pixels; this paint is used only
		// when no gesture is active.
		mDefaultBitmapDrawPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
		mImageView = view;
		mDefaultBitmapDrawPaint.setDither(true);
		mDefaultBitmapDrawPaint.setFilterBitmap(true);
	}
	
	public boolean onDoubleClick(MotionEvent ev, float atX, float atY) {
		mIsUseFastPaint = true;
		return mImageView.doubleTapZoom(true, atX, atY, 500.0F);
	}

	public boolean onMoveUp(MotionEvent ev, boolean bothFigerUpAtSameTime) {
		upBehavior();
		return true;
	}

	public boolean onFlingUp(MotionEvent ev) {
		upBehavior();
		return true;
	}

	public boolean onBeginPinchToZoom(MotionEvent ev, float[] midPoint) {
		mIsUseFastPaint = true;
		return true;
	}

	public boolean onPinchToZoom(MotionEvent ev, float[] midPoint, float zoomFactor) {
		mIsUseFastPaint = true;
		return mImageView.pinchToZoomAt(zoomFactor, midPoint[0], midPoint[1]);
	}

	public void onEndPinchToZoom() {
		upBehavior();
	}

	public boolean onDown(MotionEvent ev, float atX, float atY) {
		mIsUseFastPaint = true;
		return true;
	}

	public boolean onMove(MotionEvent ev, float distanceX, float distanceY) {
		mIsUseFastPaint = true;
		// innerPan gets the scroll distances with their signs flipped.
		mImageView.innerPan(-distanceX, -distanceY, true, true);
		return true;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		mIsUseFastPaint = true;
		return true;
	}

	public boolean onSingleTapUp(MotionEvent ev) {
		upBehavior();
		// Returning false reports the single tap as not consumed.
		return false;
	}

	public void onDoubleTapZooming(float atX, float atY) {
		mIsUseFastPaint = true;
	}

	public void onDoubleTapZoomFinish(float atX, float atY) {
		upBehavior();
	}

	public void onPinchToZoomFinish(float atX, float atY) {
		upBehavior();
	}

	public void onEmergency() { }

	private void upBehavior() {
		mIsUseFastPaint = false;
		// A scale above 1 keeps the user's zoom and position; at 1.0 or lower, such as 0.8 after
		// pinching out, the view snaps back to its start state.
		if (mImageView.getTouchScale() <= 1f) { 
			mImageView.resetToBeginState();
		}
	}

	@Override
	public Paint touchPaint() {
		return mIsUseFastPaint ? null : mDefaultBitmapDrawPaint;
	}

}
