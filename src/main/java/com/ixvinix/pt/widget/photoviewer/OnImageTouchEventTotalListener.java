/*
 * Joins the touch, zoom-finish and drawable-touch callbacks into one listener type.
 */
package com.ixvinix.pt.widget.photoviewer;

public interface OnImageTouchEventTotalListener
		extends TouchDelagate.OnTouchListener,
		OnZoomFinishListener, ImageTouchDrawable.OnDrawableTouchedListener {

}
