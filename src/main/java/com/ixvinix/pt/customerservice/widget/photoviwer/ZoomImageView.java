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

/**
 * The image is drawn through baseMatrix, which fits the bitmap to the view, followed by
 * suppMatrix, which holds user zoom and pan. A suppMatrix scale of 1 is the fitted state.
 */
public class ZoomImageView extends AppCompatImageView {
    private Bitmap baseBitmap;
    private Matrix baseMatrix;
    private float baseZoomRatio;
    private boolean centerImage;
    private Context context;
    private Matrix drawMatrix;
    private boolean drawDisabled;
    private MatrixGestureDetector gestureDetector;
    private float[] matrixValues;
    private ReentrantLock matrixLock;
    private float maxZoomRatio;
    private OnZoomFinishListener onZoomFinishListener;
    private Runnable pendingLayoutAction;
    private Bitmap scaledBitmap;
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
        // ImageView treats an identity matrix like no matrix at all, so the scale is nudged by a
        // hair to keep a real matrix in place.
        if (imageViewMatrix.isIdentity()) {
            imageViewMatrix.postScale(0.99999f, 0.99999f);
        }
        setImageMatrix(imageViewMatrix);
    }

    /**
     * f and f2 are the target and start scales, and f3 is the duration in ms. i3/i4 and i5/i6
     * bound the pan, and i/i2 is only passed on to the listener. Progress is t = elapsed /
     * duration; for example, 250 of 500 ms going from 1 to 3 gives scale 2.
     */
    private void animateZoomAndPan(float f, int i, int i2, int i3, int i4, int i5, int i6, float f2, float f3) {
        final float f4 = f2;
        final float f5 = f3;
        final long currentTimeMillis = System.currentTimeMillis();
        final int i7 = i2;
        final int i8 = i;
        final float f6 = f;
        post(new Runnable() {
            @Override
            public void run() {
                long currentTimeMillis2 = System.currentTimeMillis();
                // Elapsed time is capped at the duration, so t never exceeds 1 and the last frame
                // lands exactly on the target.
                float min = Math.min(f5, currentTimeMillis2 - currentTimeMillis);
                ZoomImageView zoomImageView = ZoomImageView.this;
                int translateX = (int) zoomImageView.getTranslateX(zoomImageView.baseMatrix);
                ZoomImageView zoomImageView2 = ZoomImageView.this;
                int translateY = (int) zoomImageView2.getTranslateY(zoomImageView2.baseMatrix);
                float f7 = i5 - i3;
                float f8 = f5;
                int i9 = (int) ((i6 - i4) * (min / f8));
                float f9 = f4;
                float f10 = f9 + ((f6 - f9) * (min / f8));
                ZoomImageView.this.suppMatrix.reset();
                ZoomImageView.this.suppMatrix.setScale(f10, f10);
                // Adding translateX and subtracting translateX * scale cancels how the scale moves
                // baseMatrix's own offset, leaving only the animated pan.
                ZoomImageView.this.suppMatrix.postTranslate(-(-(((translateX - ((int) (f7 * (min / f8)))) - (translateX * f10)))), -(-(((translateY - i9) - (translateY * f10)))));
                ZoomImageView.this.updateImageMatrix();
                if (min < f5) {
                    ZoomImageView.this.post(this);
                    if (ZoomImageView.this.onZoomFinishListener != null) {
                        ZoomImageView.this.onZoomFinishListener.onZoomStep(i8, i7);
                        return;
                    }
                    return;
                }
                if (ZoomImageView.this.onZoomFinishListener != null) {
                    ZoomImageView.this.onZoomFinishListener.onZoomEnd(i8, i7);
                }
            }
        });
    }

    /**
     * Animates from the current scale and translation toward scale f, with the translation
     * shrinking to 0. The view is relaid out only after the last frame.
     */
    private void animateZoomToScale(float f, int i, int i2, float f2) {
        Bitmap bitmap = this.scaledBitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        final int translateX = (int) getTranslateX(this.suppMatrix);
        final int translateY = (int) getTranslateY(this.suppMatrix);
        final float touchScale = getTouchScale();
        final long currentTimeMillis = System.currentTimeMillis();
        final int i3 = i2;
        final int i4 = i;
        final float f3 = f;
        this.post(new Runnable() {
            @Override
            public void run() {
                long currentTimeMillis2 = System.currentTimeMillis();
                float min = Math.min(f2, currentTimeMillis2 - currentTimeMillis);
                float f4 = touchScale;
                float f5 = f3 - f4;
                float f6 = f2;
                float f7 = f4 + (f5 * (min / f6));
                float f8 = translateX;
                float f9 = f8 - ((min / f6) * f8);
                float f10 = translateY;
                float f11 = f10 - ((min / f6) * f10);
                ZoomImageView.this.suppMatrix.reset();
                // On the final frame suppMatrix stays reset, so the image returns exactly to the
                // base fit rather than to an interpolated value.
                if (min != f2) {
                    ZoomImageView.this.suppMatrix.setScale(f7, f7);
                    ZoomImageView.this.suppMatrix.postTranslate(f9, f11);
                }
                ZoomImageView.this.updateImageMatrix();
                if (min < f2) {
                    ZoomImageView.this.post(this);
                    if (ZoomImageView.this.onZoomFinishListener != null) {
                        ZoomImageView.this.onZoomFinishListener.onZoomStep(i4, i3);
                        return;
                    }
                    return;
                }
                ZoomImageView.this.requestLayout();
                if (ZoomImageView.this.onZoomFinishListener != null) {
                    ZoomImageView.this.onZoomFinishListener.onZoomEnd(i4, i3);
                }
            }
        });
    }

    /**
     * Returns the shared drawMatrix, which the next call overwrites. Callers must not keep it.
     */
    private Matrix getImageViewMatrix() {
        this.drawMatrix.set(this.baseMatrix);
        this.drawMatrix.postConcat(this.suppMatrix);
        return this.drawMatrix;
    }

    /**
     * Fit-inside scale. For example, a 1080x1920 view with a 2160x1920 bitmap gives min(0.5, 1.0)
     * = 0.5.
     */
    private float computeBaseZoom(float f, float f2, float f3, float f4) {
        return Math.min(f / f3, f2 / f4);
    }

    /**
     * Yields 3 for any non-NaN base ratio, because between 1 and 5 the product exceeds 3 and is
     * capped.
     */
    private float computeDoubleTapZoom(float f, float f2, float f3, float f4) {
        if (Math.abs(3.0f - getBaseZoomRatio()) >= 2.0f) {
            return 3.0f;
        }
        float baseZoomRatio = getBaseZoomRatio() * 3.0f;
        return baseZoomRatio > 3.0f ? 3.0f : baseZoomRatio;
    }

    /**
     * Yields 6 for any non-NaN base ratio, because between 1 and 11 the product exceeds 6 and is
     * capped.
     */
    private float computeMaxZoom(float f, float f2, float f3, float f4) {
        if (Math.abs(6.0f - getBaseZoomRatio()) >= 5.0f) {
            return 6.0f;
        }
        float baseZoomRatio = getBaseZoomRatio() * 6.0f;
        return baseZoomRatio > 6.0f ? 6.0f : baseZoomRatio;
    }

    /**
     * z controls the vertical axis and z2 the horizontal. On each axis, an image smaller than the
     * view is centred; a larger one has any gap at an edge closed. For example, view height 1920,
     * image height 1000, top at 100 gives a shift of 920/2 - 100 = 360.
     */
    private void clampToBounds(boolean z, boolean z2) {
        if (this.scaledBitmap == null) {
            return;
        }
        Matrix imageViewMatrix = getImageViewMatrix();
        float[] fArr = {0.0f, 0.0f};
        float[] fArr2 = {this.scaledBitmap.getWidth(), this.scaledBitmap.getHeight()};
        mapPoints(imageViewMatrix, fArr);
        mapPoints(imageViewMatrix, fArr2);
        float f = fArr2[1] - fArr[1];
        float f2 = fArr2[0] - fArr[0];
        float f3 = 0.0f;
        float f4 = 0.0f;
        if (z) {
            float height = getHeight();
            if (f < height) {
                f4 = ((height - f) / 2.0f) - fArr[1];
            } else {
                float f5 = fArr[1];
                if (f5 > 0.0f) {
                    f4 = -f5;
                } else if (fArr2[1] < height) {
                    f4 = getHeight() - fArr2[1];
                }
            }
        }
        if (z2) {
            float width = getWidth();
            if (f2 < width) {
                f3 = ((width - f2) / 2.0f) - fArr[0];
            } else {
                float f6 = fArr[0];
                if (f6 > 0.0f) {
                    f3 = -f6;
                } else if (fArr2[0] < width) {
                    f3 = width - fArr2[0];
                }
            }
        }
        translateSuppMatrix(f3, f4);
        updateImageMatrix();
    }

    /**
     * Computes non-negative pan distances into the zoomed image so the tapped point stays under
     * the finger; with z set, it also moves that point to the view centre. i3/i4 are the letterbox
     * margins.
     */
    private void zoomToPoint(boolean z, float f, int i, int i2, float f2) {
        Bitmap bitmap = this.scaledBitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        int translateX = (int) (-getTranslateX(this.baseMatrix));
        int translateY = (int) (-getTranslateY(this.baseMatrix));
        int width = getWidth();
        int height = getHeight();
        int width2 = (int) (this.scaledBitmap.getWidth() * getMatrixScale(this.baseMatrix));
        int height2 = (int) (this.scaledBitmap.getHeight() * getMatrixScale(this.baseMatrix));
        int i3 = (width - width2) / 2;
        int i4 = (height - height2) / 2;
        int i5 = ((int) ((f - 1.0f) * (i - i3))) - i3;
        int i6 = ((int) ((f - 1.0f) * (i2 - i4))) - i4;
        int i7 = (width / 2) - i;
        int i8 = (height / 2) - i2;
        if (z) {
            i5 -= i7;
            i6 -= i8;
        }
        int i9 = (int) (width2 * f);
        int i10 = (int) (height2 * f);
        // The upper clamp runs first. When the zoomed image is smaller than the view, the lower
        // clamp then wins and the pan is 0.
        if (i5 + width > i9) {
            i5 = i9 - width;
        }
        if (i6 + height > i10) {
            i6 = i10 - height;
        }
        int i11 = i5 < 0 ? 0 : i5;
        int i12 = i6 >= 0 ? i6 : 0;
        animateZoomAndPan(f, i, i2, translateX, translateY, i11, i12, getTouchScale(), f2);
    }

    /**
     * Reads only the x scale. Every scale applied in this class is uniform, so x and y match.
     */
    private float getMatrixScale(Matrix matrix) {
        return getMatrixValue(matrix, 0);
    }

    private float getTranslateX(Matrix matrix) {
        if (matrix != null) {
            return getMatrixValue(matrix, 2);
        }
        return 0.0f;
    }

    private float getTranslateY(Matrix matrix) {
        if (matrix != null) {
            return getMatrixValue(matrix, 5);
        }
        return 0.0f;
    }

    /**
     * Uses the shared matrixValues buffer, so the value must be read before the next call.
     */
    private float getMatrixValue(Matrix matrix, int i) {
        matrix.getValues(this.matrixValues);
        return this.matrixValues[i];
    }

    private void setBaseZoomRatio(float f) {
        this.baseZoomRatio = f;
    }

    private void setDoubleTapZoomRatio(float f) {
        this.doubleTapZoomRatio = f;
    }

    private void setMatrixScaledImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            drawable.setDither(true);
        }
        this.scaledBitmap = bitmap;
    }

    private void setMaxZoomRatio(float f) {
        this.maxZoomRatio = f;
    }

    private void translateSuppMatrix(float f, float f2) {
        this.suppMatrix.postTranslate(f, f2);
    }

    private void computeBaseMatrix(Bitmap bitmap, Matrix matrix) {
        float width = getWidth();
        float height = getHeight();
        float width2 = bitmap.getWidth();
        float height2 = bitmap.getHeight();
        setBaseZoomRatio(computeBaseZoom(width, height, width2, height2));
        setMaxZoomRatio(computeMaxZoom(width, height, width2, height2));
        setDoubleTapZoomRatio(computeDoubleTapZoom(width, height, width2, height2));
        matrix.reset();
        float baseZoomRatio = getBaseZoomRatio();
        matrix.postScale(baseZoomRatio, baseZoomRatio);
        // True when width is the limiting side. In that case the image is top-left aligned unless
        // centerImage is set; a height-limited image is always centred.
        if (Math.min(width / width2, height / height2) == width / width2) {
            if (this.centerImage) {
                matrix.postTranslate((width - (width2 * baseZoomRatio)) / 2.0f, (height - (height2 * baseZoomRatio)) / 2.0f);
                return;
            } else {
                matrix.postTranslate(0.0f, 0.0f);
                return;
            }
        }
        matrix.postTranslate((width - (width2 * baseZoomRatio)) / 2.0f, (height - (height2 * baseZoomRatio)) / 2.0f);
    }

    private void mapPoints(Matrix matrix, float[] fArr) {
        matrix.mapPoints(fArr);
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

    float getTouchScale() {
        Matrix matrix = this.suppMatrix;
        if (matrix != null) {
            return getMatrixScale(matrix);
        }
        return 1.0f;
    }

    /**
     * Toggles zoom. At or below the base fit it zooms to the double-tap ratio around the tap;
     * otherwise it animates back to 1 around the view centre. Returns false only when there is no
     * live bitmap.
     */
    boolean zoomAt(boolean z, float f, float f2, float f3) {
        Bitmap bitmap = this.scaledBitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        if (getTouchScale() <= 1.0f) {
            zoomToPoint(z, getDoubleTapZoomRatio(), (int) f, (int) f2, f3);
            return true;
        }
        animateZoomToScale(1.0f, getWidth() / 2, getHeight() / 2, f3);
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
    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        if (this.pendingLayoutAction != null) {
            final Runnable runnable = this.pendingLayoutAction;
            // Cleared before running because the rerun re-arms it. As a result, each layout
            // recomputes the base matrix for the current size.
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
        return true;
    }

    public void init(Context context) {
        // Goes to super because this class's own setScaleType throws.
        super.setScaleType(ImageView.ScaleType.MATRIX);
        this.context = context;
        this.baseMatrix = new Matrix();
        this.suppMatrix = new Matrix();
        this.drawMatrix = new Matrix();
        this.matrixLock = new ReentrantLock(true);
        PhotoTouchListener photoTouchListener = new PhotoTouchListener(this, null);
        this.touchListener = photoTouchListener;
        this.gestureDetector = new MatrixGestureDetector(this.context, photoTouchListener, true);
        // The listener must also be an OnZoomFinishListener, or this cast throws
        // ClassCastException.
        setOnZoomFinishListener((OnZoomFinishListener) this.touchListener);
    }

    public void setCenter(boolean z) {
        this.centerImage = z;
    }

    public void setCustomizeOnTouchListener(OnTouchGestureListener onTouchGestureListener) {
        this.touchListener = onTouchGestureListener;
        this.gestureDetector = new MatrixGestureDetector(this.context, onTouchGestureListener, true);
        setOnZoomFinishListener((OnZoomFinishListener) this.touchListener);
    }

    public void setEnabledOnDraw(boolean z) {
        this.drawDisabled = !z;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        throw new UnsupportedOperationException("Change to call setImageBitmapResetBase");
    }

    public void setOnZoomFinishListener(OnZoomFinishListener onZoomFinishListener) {
        this.onZoomFinishListener = onZoomFinishListener;
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        throw new UnsupportedOperationException("This class doesn't support this function, only can use matrix");
    }

    public void setViewPager2(ViewPager2 viewPager2) {
        this.viewPager = viewPager2;
    }

    /**
     * Returns how far the move overshot an edge. With a flag set, the move on that axis is trimmed
     * so the edge lands exactly on the view edge. Returns null without a bitmap.
     */
    float[] translateWithinBounds(float distanceX, float distanceY, boolean againstHorizontalEdges, boolean againstVerticalEdges) {
        if (this.scaledBitmap == null) {
            return null;
        }
        Matrix imageViewMatrix = getImageViewMatrix();
        float[] fArr = {0.0f, 0.0f};
        float[] fArr2 = {this.scaledBitmap.getWidth(), this.scaledBitmap.getHeight()};
        mapPoints(imageViewMatrix, fArr);
        mapPoints(imageViewMatrix, fArr2);
        int width = getWidth();
        int height = getHeight();
        float offsetX;
        float offsetY = 0.0f;
        if (fArr[0] + distanceX > 0.0f) {
            offsetX = -(fArr[0] + distanceX);
            if (againstHorizontalEdges) {
                distanceX = -fArr[0];
            }
        } else if (fArr2[0] + distanceX < width) {
            offsetX = width - (fArr2[0] + distanceX);
            if (againstHorizontalEdges) {
                distanceX = width - fArr2[0];
            }
        } else {
            offsetX = 0.0f;
        }
        if (fArr[1] + distanceY > 0.0f) {
            offsetY = -(fArr[1] + distanceY);
            if (againstVerticalEdges) {
                distanceY = -fArr[1];
            }
        } else if (fArr2[1] + distanceY < height) {
            offsetY = height - (fArr2[1] + distanceY);
            if (againstVerticalEdges) {
                distanceY = height - fArr2[1];
            }
        }
        translateSuppMatrix(distanceX, distanceY);
        // clampToBounds takes the vertical flag first.
        clampToBounds(againstVerticalEdges, againstHorizontalEdges);
        return new float[]{offsetX, offsetY};
    }

    /**
     * A step past the max ratio is rejected whole. A step that would go below 1 scales by
     * 1/current instead, landing on 1; for example, 1.2 with factor 0.5 becomes 1.2 * (1/1.2) = 1.
     */
    boolean zoomBy(float f, float f2, float f3) {
        this.matrixLock.lock();
        try {
            float touchScale = getTouchScale();
            float f4 = touchScale * f;
            if (this.viewPager != null) {
                // Paging is allowed only when the scale was exactly 1 before this step.
                if (touchScale == 1.0d) {
                    this.viewPager.setUserInputEnabled(true);
                } else {
                    this.viewPager.setUserInputEnabled(false);
                }
            }
            if (f4 > getMaxZoomRatio()) {
                return false;
            }
            if (f4 < 1.0f) {
                this.suppMatrix.postScale(1.0f / touchScale, 1.0f / touchScale, f2, f3);
            } else {
                this.suppMatrix.postScale(f, f, f2, f3);
            }
            // A NaN scale resets the zoom and notifies the listener. onZoomFinishListener must be
            // non-null when this happens.
            if (Float.isNaN(touchScale) || Float.isNaN(f4)) {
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

    /**
     * Takes ownership of the bitmap. The previous one is recycled when replaced, so callers must
     * not keep using it.
     */
    public void setImageBitmapResetBase(final Bitmap bitmap, final boolean z) {
        this.matrixLock.lock();
        try {
            // A call made before layout sees a zero size. The queued rerun repeats it in onLayout
            // with the real size.
            if (this.pendingLayoutAction == null || this.baseBitmap != bitmap) {
                this.pendingLayoutAction = new Runnable() {
                    @Override
                    public void run() {
                        ZoomImageView zoomImageView = ZoomImageView.this;
                        zoomImageView.setImageBitmapResetBase(bitmap, z);
                    }
                };
            }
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
            if (z) {
                this.suppMatrix.reset();
            }
            updateImageMatrix();
        } finally {
            this.matrixLock.unlock();
        }
    }
}
