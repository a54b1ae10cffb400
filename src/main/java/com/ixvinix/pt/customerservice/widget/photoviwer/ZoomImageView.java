/*
 * Shows one bitmap that the user can pinch, pan and double-tap zoom, as an image view locked to
 * matrix scaling. The drawn matrix is the fitted base matrix followed by a supplementary matrix.
 * setImageBitmapResetBase computes the base fit and the zoom limits from the view and bitmap
 * sizes, and re-arms itself so later layouts recompute them. Gestures from the detector, routed by
 * default through a PhotoTouchListener, only scale and translate the supplementary matrix.
 * Double-tap zooms run as frame-by-frame animations posted to the view and report each step and
 * the end to the zoom listener; in zoomBy, a supplementary scale of exactly 1 lets an attached
 * ViewPager2 take swipes and any other scale blocks it.
 */
package com.ixvinix.pt.customerservice.widget.photoviwer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.concurrent.locks.ReentrantLock;

public class ZoomImageView extends AppCompatImageView {
    /**
     * The bitmap last passed to setImageBitmapResetBase; it is recycled when a different one
     * replaces it.
     */
    private Bitmap baseBitmap;
    /**
     * Fit-to-view scale plus letterbox offset, rebuilt by computeBaseMatrix.
     */
    private Matrix baseMatrix;
    private float baseZoomRatio;
    private boolean centerImage;
    private Context context;
    /**
     * Scratch matrix reused on every update to hold the base matrix followed by the supplementary
     * one.
     */
    private Matrix drawMatrix;
    private boolean drawDisabled;
    private MatrixGestureDetector gestureDetector;
    /**
     * Shared nine-element buffer for reading matrix entries.
     */
    private float[] matrixValues;
    private ReentrantLock matrixLock;
    private float maxZoomRatio;
    private OnZoomFinishListener onZoomFinishListener;
    /**
     * Repeats setImageBitmapResetBase on the next layout, so the base fit uses the laid-out size.
     */
    private Runnable pendingLayoutAction;
    private Bitmap scaledBitmap;
    /**
     * User zoom and pan, applied after the base matrix; its scale is what getTouchScale reports.
     */
    private Matrix suppMatrix;
    private MatrixGestureDetector.GestureCallback touchListener;
    private ViewPager2 viewPager;
    private float doubleTapZoomRatio;

    public ZoomImageView(Context context) {
        super(context);
        this.centerImage = false;
        this.matrixValues = new float[9];
        init(context);
    }

    public ZoomImageView(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        this.centerImage = false;
        this.matrixValues = new float[9];
        init(context);
    }

    private void updateImageMatrix() {
        Matrix imageViewMatrix = getImageViewMatrix();
        if (imageViewMatrix == null) {
            setImageMatrix(null);
            return;
        }
        // ImageView treats an identity image matrix as no matrix at all; the near-1 scale keeps an
        // explicit matrix in place instead.
        if (imageViewMatrix.isIdentity()) {
            imageViewMatrix.postScale(0.99999f, 0.99999f);
        }
        setImageMatrix(imageViewMatrix);
    }

    /**
     * targetScale and startScale are the target and start scales, and durationMs is the duration
     * in ms. fromX/fromY and toX/toY bound the pan, and focusX/focusY is only passed on to the
     * listener. Progress is t = elapsed /
     * duration; for example, 250 of 500 ms going from 1 to 3 gives scale 2.
     */
    private void animateZoomAndPan(float targetScale, int focusX, int focusY, int fromX, int fromY, int toX, int toY, float startScale, float durationMs) {
        final long startTime = System.currentTimeMillis();
        // Each frame is a post of the same runnable, which posts itself again until the clamped
        // elapsed time reaches the duration.
        post(new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                // Clamping the elapsed time to the duration makes the last frame land exactly on
                // the target and ends the loop.
                float min = Math.min(durationMs, now - startTime);
                ZoomImageView zoomImageView = ZoomImageView.this;
                int translateX = (int) zoomImageView.getTranslateX(zoomImageView.baseMatrix);
                ZoomImageView zoomImageView2 = ZoomImageView.this;
                int translateY = (int) zoomImageView2.getTranslateY(zoomImageView2.baseMatrix);
                float panDistanceX = toX - fromX;
                int panOffsetY = (int) ((toY - fromY) * (min / durationMs));
                float scale = startScale + ((targetScale - startScale) * (min / durationMs));
                ZoomImageView.this.suppMatrix.reset();
                ZoomImageView.this.suppMatrix.setScale(scale, scale);
                // Subtracting translateX·scale undoes the scaling of the base offset and keeps it
                // fixed, and then the interpolated pan is taken off. With a base offset of 100,
                // scale 2 and no pan, tx = 100 − 200 = −100, so the image's left edge stays at x =
                // 100.
                ZoomImageView.this.suppMatrix.postTranslate(-(-(((translateX - ((int) (panDistanceX * (min / durationMs)))) - (translateX * scale)))), -(-(((translateY - panOffsetY) - (translateY * scale)))));
                ZoomImageView.this.updateImageMatrix();
                if (min < durationMs) {
                    ZoomImageView.this.post(this);
                    // Steps are reported only on frames that post again; the final frame reports
                    // onZoomEnd instead.
                    if (ZoomImageView.this.onZoomFinishListener != null) {
                        ZoomImageView.this.onZoomFinishListener.onZoomStep(focusX, focusY);
                        return;
                    }
                    return;
                }
                if (ZoomImageView.this.onZoomFinishListener != null) {
                    ZoomImageView.this.onZoomFinishListener.onZoomEnd(focusX, focusY);
                }
            }
        });
    }

    /**
     * Animates from the current scale and translation toward targetScale, with the translation
     * shrinking to 0. The view is relaid out only after the last frame.
     */
    private void animateZoomToScale(float targetScale, int focusX, int focusY, float durationMs) {
        Bitmap bitmap = this.scaledBitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // The start translation and scale are captured once, so each frame interpolates from the
        // values held at the call.
        final int translateX = (int) getTranslateX(this.suppMatrix);
        final int translateY = (int) getTranslateY(this.suppMatrix);
        final float touchScale = getTouchScale();
        final long startTime = System.currentTimeMillis();
        this.post(new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                float min = Math.min(durationMs, now - startTime);
                float scaleChange = targetScale - touchScale;
                float scale = touchScale + (scaleChange * (min / durationMs));
                float startX = translateX;
                // The translation shrinks linearly toward 0: a start of −400 is −200 at half the
                // duration.
                float x = startX - ((min / durationMs) * startX);
                float startY = translateY;
                float y = startY - ((min / durationMs) * startY);
                ZoomImageView.this.suppMatrix.reset();
                // On the final frame the supplementary matrix is left reset to identity, so the
                // animation ends on the base layout.
                if (min != durationMs) {
                    ZoomImageView.this.suppMatrix.setScale(scale, scale);
                    ZoomImageView.this.suppMatrix.postTranslate(x, y);
                }
                ZoomImageView.this.updateImageMatrix();
                if (min < durationMs) {
                    ZoomImageView.this.post(this);
                    if (ZoomImageView.this.onZoomFinishListener != null) {
                        ZoomImageView.this.onZoomFinishListener.onZoomStep(focusX, focusY);
                        return;
                    }
                    return;
                }
                // Schedules a layout only after the last frame; onLayout then runs any pending
                // base-matrix recompute.
                ZoomImageView.this.requestLayout();
                if (ZoomImageView.this.onZoomFinishListener != null) {
                    ZoomImageView.this.onZoomFinishListener.onZoomEnd(focusX, focusY);
                }
            }
        });
    }

    private Matrix getImageViewMatrix() {
        // Returns the shared drawMatrix, so the next call overwrites the result and callers must
        // not keep it.
        this.drawMatrix.set(this.baseMatrix);
        this.drawMatrix.postConcat(this.suppMatrix);
        return this.drawMatrix;
    }

    private float computeBaseZoom(float viewWidth, float viewHeight, float bitmapWidth, float bitmapHeight) {
        // Fit-inside scale: a view of 1080×1920 and a bitmap of 2160×1000 give min(0.5, 1.92) =
        // 0.5.
        return Math.min(viewWidth / bitmapWidth, viewHeight / bitmapHeight);
    }

    private float computeDoubleTapZoom(float viewWidth, float viewHeight, float bitmapWidth, float bitmapHeight) {
        // For any base ratio that is a number, the result works out to 3: a ratio outside (1, 5)
        // takes this branch, and inside that range three times the ratio exceeds 3 and is capped.
        if (Math.abs(3.0f - getBaseZoomRatio()) >= 2.0f) {
            return 3.0f;
        }
        float baseZoomRatio = getBaseZoomRatio() * 3.0f;
        return baseZoomRatio > 3.0f ? 3.0f : baseZoomRatio;
    }

    private float computeMaxZoom(float viewWidth, float viewHeight, float bitmapWidth, float bitmapHeight) {
        // For any base ratio that is a number, the result works out to 6: a ratio outside (1, 11)
        // takes this branch, and inside that range six times the ratio exceeds 6 and is capped.
        if (Math.abs(6.0f - getBaseZoomRatio()) >= 5.0f) {
            return 6.0f;
        }
        float baseZoomRatio = getBaseZoomRatio() * 6.0f;
        return baseZoomRatio > 6.0f ? 6.0f : baseZoomRatio;
    }

    /**
     * vertical controls the vertical axis and horizontal the horizontal. On each axis, an image smaller than the
     * view is centred; a larger one has any gap at an edge closed. For example, view height 1920,
     * image height 1000, top at 100 gives a shift of 920/2 - 100 = 360.
     */
    private void clampToBounds(boolean vertical, boolean horizontal) {
        if (this.scaledBitmap == null) {
            return;
        }
        Matrix imageViewMatrix = getImageViewMatrix();
        float[] topLeft = {0.0f, 0.0f};
        float[] bottomRight = {this.scaledBitmap.getWidth(), this.scaledBitmap.getHeight()};
        // Mapping the bitmap's two corners through the full matrix gives the image's rectangle on
        // screen.
        mapPoints(imageViewMatrix, topLeft);
        mapPoints(imageViewMatrix, bottomRight);
        float imageHeight = bottomRight[1] - topLeft[1];
        float imageWidth = bottomRight[0] - topLeft[0];
        float shiftX = 0.0f;
        float shiftY = 0.0f;
        if (vertical) {
            float height = getHeight();
            if (imageHeight < height) {
                shiftY = ((height - imageHeight) / 2.0f) - topLeft[1];
            } else {
                float top = topLeft[1];
                if (top > 0.0f) {
                    shiftY = -top;
                } else if (bottomRight[1] < height) {
                    shiftY = getHeight() - bottomRight[1];
                }
            }
        }
        if (horizontal) {
            float width = getWidth();
            if (imageWidth < width) {
                shiftX = ((width - imageWidth) / 2.0f) - topLeft[0];
            } else {
                float left = topLeft[0];
                if (left > 0.0f) {
                    shiftX = -left;
                } else if (bottomRight[0] < width) {
                    shiftX = width - bottomRight[0];
                }
            }
        }
        // The correction goes into the supplementary matrix, so the base fit is left untouched.
        translateSuppMatrix(shiftX, shiftY);
        updateImageMatrix();
    }

    /**
     * Computes non-negative pan distances into the zoomed image so the tapped point stays under
     * the finger; with toCenter set, it also moves that point to the view centre. marginX/marginY
     * are the letterbox margins.
     */
    private void zoomToPoint(boolean toCenter, float scale, int x, int y, float durationMs) {
        Bitmap bitmap = this.scaledBitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // The animation's start pan is the negated base offset.
        int translateX = (int) (-getTranslateX(this.baseMatrix));
        int translateY = (int) (-getTranslateY(this.baseMatrix));
        int width = getWidth();
        int height = getHeight();
        int imageWidth = (int) (this.scaledBitmap.getWidth() * getMatrixScale(this.baseMatrix));
        int imageHeight = (int) (this.scaledBitmap.getHeight() * getMatrixScale(this.baseMatrix));
        int marginX = (width - imageWidth) / 2;
        int marginY = (height - imageHeight) / 2;
        // Scaling by (scale − 1) from the image edge gives how far the tapped point would move:
        // with margin 0, scale 3 and x = 540, that is 2·540 = 1080.
        int panX = ((int) ((scale - 1.0f) * (x - marginX))) - marginX;
        int panY = ((int) ((scale - 1.0f) * (y - marginY))) - marginY;
        int toCenterX = (width / 2) - x;
        int toCenterY = (height / 2) - y;
        if (toCenter) {
            panX -= toCenterX;
            panY -= toCenterY;
        }
        int zoomedWidth = (int) (imageWidth * scale);
        int zoomedHeight = (int) (imageHeight * scale);
        // The pan is capped so the view's far edge does not pass the zoomed image, and then
        // floored at 0; a zoomed image narrower than the view ends with a pan of 0.
        if (panX + width > zoomedWidth) {
            panX = zoomedWidth - width;
        }
        if (panY + height > zoomedHeight) {
            panY = zoomedHeight - height;
        }
        int endPanX = panX < 0 ? 0 : panX;
        int endPanY = panY >= 0 ? panY : 0;
        animateZoomAndPan(scale, x, y, translateX, translateY, endPanX, endPanY, getTouchScale(), durationMs);
    }

    private float getMatrixScale(Matrix matrix) {
        // Only the X scale is read, because every scale this class applies is uniform.
        return getMatrixValue(matrix, Matrix.MSCALE_X);
    }

    private float getTranslateX(Matrix matrix) {
        if (matrix != null) {
            return getMatrixValue(matrix, Matrix.MTRANS_X);
        }
        return 0.0f;
    }

    private float getTranslateY(Matrix matrix) {
        if (matrix != null) {
            return getMatrixValue(matrix, Matrix.MTRANS_Y);
        }
        return 0.0f;
    }

    private float getMatrixValue(Matrix matrix, int index) {
        // Each read overwrites the shared buffer, so a value must be taken before the next read.
        matrix.getValues(this.matrixValues);
        return this.matrixValues[index];
    }

    private void setBaseZoomRatio(float ratio) {
        this.baseZoomRatio = ratio;
    }

    private void setDoubleTapZoomRatio(float ratio) {
        this.doubleTapZoomRatio = ratio;
    }

    private void setMatrixScaledImageBitmap(Bitmap bitmap) {
        // Calls the superclass because this class's own setImageBitmap throws.
        super.setImageBitmap(bitmap);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            drawable.setDither(true);
        }
        this.scaledBitmap = bitmap;
    }

    private void setMaxZoomRatio(float ratio) {
        this.maxZoomRatio = ratio;
    }

    private void translateSuppMatrix(float dx, float dy) {
        this.suppMatrix.postTranslate(dx, dy);
    }

    private void computeBaseMatrix(Bitmap bitmap, Matrix matrix) {
        float width = getWidth();
        float height = getHeight();
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        // The base ratio is stored first because the max and double-tap computations read it back
        // through getBaseZoomRatio.
        setBaseZoomRatio(computeBaseZoom(width, height, bitmapWidth, bitmapHeight));
        setMaxZoomRatio(computeMaxZoom(width, height, bitmapWidth, bitmapHeight));
        setDoubleTapZoomRatio(computeDoubleTapZoom(width, height, bitmapWidth, bitmapHeight));
        matrix.reset();
        float baseZoomRatio = getBaseZoomRatio();
        matrix.postScale(baseZoomRatio, baseZoomRatio);
        // When width is the limiting side, the fitted image fills the width and is centred
        // vertically only if centerImage is set; otherwise it is pinned to the top. A
        // height-limited image is always centred. For a 1080×1920 view and a 2160×1000 bitmap, the
        // image is 1080×500 and, when centred, sits 710 pixels down.
        if (Math.min(width / bitmapWidth, height / bitmapHeight) == width / bitmapWidth) {
            if (this.centerImage) {
                matrix.postTranslate((width - (bitmapWidth * baseZoomRatio)) / 2.0f, (height - (bitmapHeight * baseZoomRatio)) / 2.0f);
                return;
            } else {
                matrix.postTranslate(0.0f, 0.0f);
                return;
            }
        }
        matrix.postTranslate((width - (bitmapWidth * baseZoomRatio)) / 2.0f, (height - (bitmapHeight * baseZoomRatio)) / 2.0f);
    }

    private void mapPoints(Matrix matrix, float[] points) {
        matrix.mapPoints(points);
    }

    protected float getBaseZoomRatio() {
        return this.baseZoomRatio;
    }

    protected float getDoubleTapZoomRatio() {
        return this.doubleTapZoomRatio;
    }

    protected float getMaxZoomRatio() {
        return this.maxZoomRatio;
    }

    public Matrix getSuppMatrix() {
        return this.suppMatrix;
    }

    /**
     * This is the scale of the supplementary matrix alone, so 1 means the fitted base layout; 1 is
     * also returned before init creates the matrix.
     */
    float getTouchScale() {
        Matrix matrix = this.suppMatrix;
        if (matrix != null) {
            return getMatrixScale(matrix);
        }
        return 1.0f;
    }

    boolean zoomAt(boolean toCenter, float x, float y, float durationMs) {
        Bitmap bitmap = this.scaledBitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        // At or below the fitted scale, a tap zooms in to the double-tap ratio; above it, the view
        // animates back to scale 1 about its centre.
        if (getTouchScale() <= 1.0f) {
            zoomToPoint(toCenter, getDoubleTapZoomRatio(), (int) x, (int) y, durationMs);
            return true;
        }
        animateZoomToScale(1.0f, getWidth() / 2, getHeight() / 2, durationMs);
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (this.drawDisabled) {
            return;
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Clearing the action before running it lets the re-entered setImageBitmapResetBase
        // install a fresh one, so each later layout recomputes the base matrix for the current
        // size.
        if (this.pendingLayoutAction != null) {
            final Runnable runnable = this.pendingLayoutAction;
            this.pendingLayoutAction = null;
            runnable.run();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        MatrixGestureDetector matrixGestureDetector = this.gestureDetector;
        if (matrixGestureDetector != null) {
            return matrixGestureDetector.onTouchEvent(motionEvent);
        }
        // With no detector, every touch is still consumed.
        return true;
    }

    public void init(Context context) {
        // Uses the superclass setter because this class's setScaleType throws; the image matrix
        // takes effect only with the MATRIX scale type.
        super.setScaleType(ImageView.ScaleType.MATRIX);
        this.context = context;
        this.baseMatrix = new Matrix();
        this.suppMatrix = new Matrix();
        this.drawMatrix = new Matrix();
        // Fair lock that serialises zoomBy against setImageBitmapResetBase.
        this.matrixLock = new ReentrantLock(true);
        // The default listener has no ViewPager2, so its own pager locking does nothing for this
        // view.
        PhotoTouchListener photoTouchListener = new PhotoTouchListener(this, null);
        this.touchListener = photoTouchListener;
        this.gestureDetector = new MatrixGestureDetector(this.context, photoTouchListener, true);
        // The gesture listener also serves as the zoom listener; the cast throws
        // ClassCastException if it is not an OnZoomFinishListener.
        setOnZoomFinishListener((OnZoomFinishListener) this.touchListener);
    }

    public void setCenter(boolean center) {
        // Read only when the next base matrix is computed, and only for width-limited images.
        this.centerImage = center;
    }

    public void setCustomizeOnTouchListener(OnTouchGestureListener onTouchGestureListener) {
        this.touchListener = onTouchGestureListener;
        // Replaces the detector, so later touches go only to the new listener.
        this.gestureDetector = new MatrixGestureDetector(this.context, onTouchGestureListener, true);
        setOnZoomFinishListener((OnZoomFinishListener) this.touchListener);
    }

    public void setEnabledOnDraw(boolean enabled) {
        this.drawDisabled = !enabled;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Callers must use setImageBitmapResetBase, which also builds the base matrix.
        throw new UnsupportedOperationException("Change to call setImageBitmapResetBase");
    }

    public void setOnZoomFinishListener(OnZoomFinishListener onZoomFinishListener) {
        this.onZoomFinishListener = onZoomFinishListener;
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        // A scaleType attribute in a layout would reach this method during construction and throw.
        throw new UnsupportedOperationException("This class doesn't support this function, only can use matrix");
    }

    public void setViewPager2(ViewPager2 viewPager2) {
        // Within this class, only zoomBy reads this pager.
        this.viewPager = viewPager2;
    }

    float[] translateWithinBounds(float distanceX, float distanceY, boolean againstHorizontalEdges, boolean againstVerticalEdges) {
        if (this.scaledBitmap == null) {
            return null;
        }
        Matrix imageViewMatrix = getImageViewMatrix();
        float[] topLeft = {0.0f, 0.0f};
        float[] bottomRight = {this.scaledBitmap.getWidth(), this.scaledBitmap.getHeight()};
        mapPoints(imageViewMatrix, topLeft);
        mapPoints(imageViewMatrix, bottomRight);
        int width = getWidth();
        int height = getHeight();
        float offsetX;
        float offsetY = 0.0f;
        // The offset records the overshoot past an edge. With the left edge at −50 and a step of
        // +80, the edge would reach 30, so offsetX = −30; against the edges the step is cut to 50,
        // stopping the edge at 0.
        if (topLeft[0] + distanceX > 0.0f) {
            offsetX = -(topLeft[0] + distanceX);
            if (againstHorizontalEdges) {
                distanceX = -topLeft[0];
            }
        } else if (bottomRight[0] + distanceX < width) {
            offsetX = width - (bottomRight[0] + distanceX);
            if (againstHorizontalEdges) {
                distanceX = width - bottomRight[0];
            }
        } else {
            offsetX = 0.0f;
        }
        if (topLeft[1] + distanceY > 0.0f) {
            offsetY = -(topLeft[1] + distanceY);
            if (againstVerticalEdges) {
                distanceY = -topLeft[1];
            }
        } else if (bottomRight[1] + distanceY < height) {
            offsetY = height - (bottomRight[1] + distanceY);
            if (againstVerticalEdges) {
                distanceY = height - bottomRight[1];
            }
        }
        // The possibly shortened step moves the supplementary matrix, and then clampToBounds
        // centres the image or closes an edge gap on the chosen axes.
        translateSuppMatrix(distanceX, distanceY);
        clampToBounds(againstVerticalEdges, againstHorizontalEdges);
        // Returns how far the requested step overshot each edge, or 0 where it fits.
        return new float[]{offsetX, offsetY};
    }

    boolean zoomBy(float factor, float focusX, float focusY) {
        this.matrixLock.lock();
        try {
            float touchScale = getTouchScale();
            float newScale = touchScale * factor;
            // The pager is gated on the scale before this step: exactly 1 lets it swipe, and
            // anything else blocks it.
            if (this.viewPager != null) {
                if (touchScale == 1.0d) {
                    this.viewPager.setUserInputEnabled(true);
                } else {
                    this.viewPager.setUserInputEnabled(false);
                }
            }
            // A step past the maximum is refused outright and leaves the matrix unchanged.
            if (newScale > getMaxZoomRatio()) {
                return false;
            }
            // Shrinking below 1 is replaced by a scale of 1/touchScale about the focus, which
            // lands exactly on 1: at 1.2 with factor 0.8 the result is 1, not 0.96.
            if (newScale < 1.0f) {
                this.suppMatrix.postScale(1.0f / touchScale, 1.0f / touchScale, focusX, focusY);
            } else {
                this.suppMatrix.postScale(factor, factor, focusX, focusY);
            }
            // A NaN scale resets the view to the fitted layout and reports onZoomFailed; this
            // needs a zoom listener, which init sets.
            if (Float.isNaN(touchScale) || Float.isNaN(newScale)) {
                this.suppMatrix.reset();
                updateImageMatrix();
                this.onZoomFinishListener.onZoomFailed();
                return false;
            }
            updateImageMatrix();
            return true;
        } finally {
            this.matrixLock.unlock();
        }
    }

    public void resetZoom() {
        this.suppMatrix.reset();
        updateImageMatrix();
    }

    public void setImageBitmapResetBase(final Bitmap bitmap, final boolean resetZoom) {
        this.matrixLock.lock();
        try {
            // The layout action is re-armed when none is pending or the bitmap changes, so the
            // next layout repeats this call with the laid-out size.
            if (this.pendingLayoutAction == null || this.baseBitmap != bitmap) {
                this.pendingLayoutAction = new Runnable() {
                    @Override
                    public void run() {
                        ZoomImageView zoomImageView = ZoomImageView.this;
                        zoomImageView.setImageBitmapResetBase(bitmap, resetZoom);
                    }
                };
            }
            // A different bitmap replaces the held one, which is recycled, so the caller must not
            // use the old bitmap again.
            if (this.baseBitmap != bitmap) {
                if (this.baseBitmap != null) {
                    this.baseBitmap.recycle();
                }
                this.baseBitmap = bitmap;
            }
            if (bitmap != null) {
                computeBaseMatrix(bitmap, this.baseMatrix);
                setMatrixScaledImageBitmap(bitmap);
            }
            // Without resetZoom, the user's zoom and pan stay on top of the new base fit.
            if (resetZoom) {
                this.suppMatrix.reset();
            }
            updateImageMatrix();
        } finally {
            this.matrixLock.unlock();
        }
    }
}
