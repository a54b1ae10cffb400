package com.ixvinix.pt.customerservice.widget.photoviwer;

/**
 * Everything ZoomImageView reports to its touch listener: the gestures and the zoom progress.
 */
public interface OnTouchGestureListener extends MatrixGestureDetector.GestureCallback, OnZoomFinishListener {
}
