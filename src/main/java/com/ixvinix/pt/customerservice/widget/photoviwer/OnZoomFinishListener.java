package com.ixvinix.pt.customerservice.widget.photoviwer;

/**
 * Zoom progress reported by ZoomImageView while it animates a zoom: each step, the end, and a
 * zoom that could not run.
 */
public interface OnZoomFinishListener {
    void onZoomStep(float focusX, float focusY);

    void onZoomEnd(float focusX, float focusY);

    void onZoomFailed();
}
