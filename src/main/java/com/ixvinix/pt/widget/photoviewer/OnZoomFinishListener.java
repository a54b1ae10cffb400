package com.ixvinix.pt.widget.photoviewer;

/**
 * Callbacks from ImageViewTouch. The double-tap ones arrive on the UI thread; onEmergency follows
 * a NaN pinch scale, after supp has been reset.
 */
public interface OnZoomFinishListener {

	/**
	 * call when pinch zoom finish
	 */
	public abstract void onPinchToZoomFinish(float focusedx, float focusedy);

	/**
	 * call when double tapzoom process executing
	 */
	public abstract void onDoubleTapZooming(float focusedx, float focusedy);

	/**
	 * call when double tapzoom finish
	 */
	public abstract void onDoubleTapZoomFinish(float focusedx, float focusedy);

	/**
	 * if has some mistake, need call this
	 */
	public abstract void onEmergency();

}
