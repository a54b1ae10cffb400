/*
 * Shows a bitmap in an ImageView through a matrix built from two parts: a base matrix that fits
 * and centres the bitmap in the view, and a supplementary matrix that holds zoom and pan, joined
 * into one display matrix on each update. setImageBitmapResetBase installs the bitmap, works out
 * the fit, maximum and double-tap ratios, and runs again on the next layout so the fit uses the
 * real view size. Touch events go to a TouchDelagate built around a listener. pinchToZoomAt,
 * innerPan and doubleTapZoom change the supplementary matrix; double-tap zooming runs as frames
 * posted to the view's queue. A fair lock serialises bitmap replacement, pinch zoom and bitmap
 * reads.
 */
package com.ixvinix.pt.widget.photoviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.concurrent.locks.ReentrantLock;

public class ImageViewTouch extends ImageView {

	/**
	 * Base value for calMaxZoomRatio; pinchToZoomAt refuses any step that would pass the computed
	 * cap.
	 */
	private final static float DEFAULT_MAX_ZOOM = 6.0F;

	/**
	 * Supplementary scale that a double tap zooms in to, capped the same way by
	 * calDoubleTapZoomRatio.
	 */
	private final static float DEFAULT_DOUBLE_TAP_ZOOM = 3.0F;

	/**
	 * Bitmap being drawn; innerPan, center and the double-tap paths use its size and do nothing
	 * when it is null.
	 */
	private Bitmap mBitmapDisplayed;

	/**
	 * Last bitmap given to setImageBitmapResetBase; the view owns it and recycles it when a
	 * different bitmap replaces it.
	 */
	private Bitmap mThumbBitmap;

	/**
	 * Scale and translation that fit the whole bitmap inside the view, rebuilt on each
	 * setImageBitmapResetBase.
	 */
	private Matrix mBaseMatrix;

	/**
	 * Zoom and pan applied after the base matrix; a scale of 1 here means the fitted size.
	 */
	private Matrix mSuppMatrix;

	/**
	 * Reused buffer for base followed by supp, overwritten by every getImageViewMatrix call.
	 */
	private Matrix mDisplayMatrix;

	/**
	 * Scratch array shared by all getValue calls, so a value read from it is valid only until the
	 * next read.
	 */
	private float[] mMatrixValues = new float[9];

	private Context mContext;

	private Runnable mOnLayoutRunnable;

	private float mBaseMatrixMinZoom;

	private float mMaxZoom;

	private float mDoubleTapZoom;

	private TouchDelagate mTouch;

	private ReentrantLock mLocker;

	/**
	 * True suppresses the image in onDraw.
	 */
	private boolean mIsStopOnDraw;

	private TouchDelagate.OnTouchListener mEventListener;

	private OnZoomFinishListener mOnZoomFinishListener;

	public ImageViewTouch(Context context) {
		super(context);
		init(context);
	}

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ImageViewTouch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setOnZoomFinishListener(OnZoomFinishListener listener) {
		mOnZoomFinishListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no delegate the view still consumes every event.
		return (null != mTouch) ? mTouch.onTouchEvent(event) : true;
	}

	private void init(Context context) {
		// super is used because this class's own setScaleType throws; MATRIX lets the image matrix
		// control all placement.
		super.setScaleType(ScaleType.MATRIX);
		mContext = context;
		mBaseMatrix = new Matrix();
		mSuppMatrix = new Matrix();
		mDisplayMatrix = new Matrix();
		// Fair lock, so waiting threads get it in arrival order.
		mLocker = new ReentrantLock(true);
		mEventListener = new DefaultOnTouchListener(this);
		mTouch = new TouchDelagate(mContext, mEventListener, true);
		// The cast needs the default listener to implement OnZoomFinishListener as well, or init
		// throws ClassCastException.
		setOnZoomFinishListener((OnZoomFinishListener) mEventListener);
	}

	/**
	 * Replaces the touch delegate and the zoom listener together; the current drawable keeps its
	 * old touch listener until the next setImageBitmapResetBase builds a new drawable from this
	 * one.
	 */
	public void setCustomizeOnTouchListener(OnImageTouchEventTotalListener listener) {
		mEventListener = listener;
		mTouch = new TouchDelagate(mContext, mEventListener, true);
		setOnZoomFinishListener((OnZoomFinishListener) mEventListener);
	}

	private Matrix getImageViewMatrix() {
		// Base first, then supp, so zoom and pan act in view coordinates on the already fitted
		// image.
		mDisplayMatrix.set(mBaseMatrix);
		mDisplayMatrix.postConcat(mSuppMatrix);
		return mDisplayMatrix;
	}

	public Matrix getSuppMatrix() {
		return mSuppMatrix;
	}

	/**
	 * Apply the combined base and supp matrix to the view.
	 */
	private void updateImageMatrix() {
		Matrix m = getImageViewMatrix();
		if (m == null) {
			setImageMatrix(null);
		} else {
			// Keeps the view from ever receiving an identity matrix; the 0.99999 scale is off by
			// one part in 100000, too little to see.
			if (m.isIdentity()) {
				m.postScale(0.99999F, 0.99999F);
			}
			setImageMatrix(m);
		}
	}

	public void setImageBitmapResetBase(final Bitmap bitmap,
			final boolean resetSupp) {
		mLocker.lock();
		try {
			// Replays this call on the next onLayout, so the fit uses the laid-out size rather
			// than a possible 0x0. A pending runnable is replaced so it holds the latest bitmap.
			mOnLayoutRunnable = new Runnable() {
				@Override
				public void run() {
					setImageBitmapResetBase(bitmap, resetSupp);
				}
			};
			// Ownership rule: once a new bitmap is passed, the caller must not reuse the previous
			// one, since it is recycled here; passing the same bitmap again keeps it.
			if (mThumbBitmap != bitmap) {
				if (mThumbBitmap != null) {
					mThumbBitmap.recycle();
				}
				mThumbBitmap = bitmap;
			}
			if (bitmap != null) {
				setBaseMatrix(bitmap, mBaseMatrix);
				setMatrixScaledImageBitmap(bitmap);
			}
			// With resetSupp false the current zoom and pan are kept and now apply on top of the
			// new fit.
			if (resetSupp) {
				mSuppMatrix.reset();
			}
			updateImageMatrix();
		} finally {
			mLocker.unlock();
		}
	}

	/**
	 * Setup the base matrix so that the image is centered and scaled properly.
	 */
	private void setBaseMatrix(Bitmap bitmap, Matrix destMatrix) {
		float viewWidth = getWidth();
		float viewHeight = getHeight();

		float w = bitmap.getWidth();
		float h = bitmap.getHeight();

		// Order matters: calMaxZoomRatio and calDoubleTapZoomRatio read getBaseZoomRatio, which
		// holds the new fit only after this line.
		setBaseZoomRatio(calBaseMinZoomRatio(viewWidth, viewHeight, w, h));
		setMaxZoomRatio(calMaxZoomRatio(viewWidth, viewHeight, w, h));
		setDoubleTapZoomRatio(calDoubleTapZoomRatio(viewWidth, viewHeight, w, h));

		// Example: a 1080x1920 view and a 2160x1440 bitmap give scale 0.5, a 1080x720 image and
		// translation (0, 600), centring it vertically.
		destMatrix.reset();
		float baseScale = getBaseZoomRatio();
		destMatrix.postScale(baseScale, baseScale);
		destMatrix.postTranslate(
				(viewWidth - w * baseScale) / 2F,
				(viewHeight - h * baseScale) / 2F);
	}

	private float calBaseMinZoomRatio(float viewWidth, float viewHeight,
		float imgWidth, float imgHeight) {
		float wr = viewWidth / imgWidth;
		float hr = viewHeight / imgHeight;
		// The smaller ratio keeps both sides inside the view; a 0x0 view before layout gives 0,
		// which the onLayout replay corrects.
		float ans = Math.min(wr, hr);
		return ans;
	}

	private float calMaxZoomRatio(float viewWidth, float viewHeight,
		float imgWidth, float imgHeight) {
		float ans = DEFAULT_MAX_ZOOM;
		float baseMinZoomRatio = getBaseZoomRatio();
		// Example: base 0.5 gives |6 - 0.5| = 5.5, so the cap stays 6; base 1.5 gives 4.5, then 6
		// * 1.5 = 9, clamped back to 6.
		if (Math.abs(DEFAULT_MAX_ZOOM - baseMinZoomRatio) >= 5.0F) {
			/* the view is long strip. */
		} else {
			ans = DEFAULT_MAX_ZOOM * getBaseZoomRatio();
			if (ans > DEFAULT_MAX_ZOOM) {
				ans = DEFAULT_MAX_ZOOM;
			}
		}
		return ans;
	}

	private float calDoubleTapZoomRatio(float viewWidth, float viewHeight,
		float imgWidth, float imgHeight) {
		float ans = DEFAULT_DOUBLE_TAP_ZOOM;
		float baseMinZoomRatio = getBaseZoomRatio();
		// Example: base 0.5 gives 2.5, keeping 3; base 1.2 gives 1.8, then 3.6, clamped to 3.
		if (Math.abs(DEFAULT_DOUBLE_TAP_ZOOM - baseMinZoomRatio) >= 2.0F) {
			/* the view is long strip. */
		} else {
			ans = DEFAULT_DOUBLE_TAP_ZOOM * getBaseZoomRatio();
			if (ans > DEFAULT_DOUBLE_TAP_ZOOM) {
				ans = DEFAULT_DOUBLE_TAP_ZOOM;
			}
		}
		return ans;
	}

	public Bitmap getBitmap(int zoomType) {
		mLocker.lock();
		try {
			return mBitmapDisplayed;
		} finally {
			mLocker.unlock();
		}
	}

	@SuppressWarnings("deprecation")
	private void setMatrixScaledImageBitmap(Bitmap bitmap) {
		// The cast needs the current listener to implement
		// ImageTouchDrawable.OnDrawableTouchedListener, as OnImageTouchEventTotalListener does.
		ImageTouchDrawable.OnDrawableTouchedListener listener = 
				(ImageTouchDrawable.OnDrawableTouchedListener) ((null == mEventListener) ? null : mEventListener);
		ImageTouchDrawable drawable = new ImageTouchDrawable(mContext.getResources(), bitmap, listener);
		// super is needed because this class's setImageDrawable override throws.
		super.setImageDrawable(drawable);
		Drawable d = getDrawable();
		if (null != d) {
			d.setDither(true);
		}
		mBitmapDisplayed = bitmap;
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Runnable r = mOnLayoutRunnable;
		if (r != null) {
			// Cleared before running because the replayed setImageBitmapResetBase stores a fresh
			// runnable, so each layout pass fits the latest bitmap to the current size again.
			mOnLayoutRunnable = null;
			r.run();
		}
	}

	private float getValue(Matrix matrix, int whichValue) {
		matrix.getValues(mMatrixValues);
		return mMatrixValues[whichValue];
	}

	private float getScale(Matrix matrix) {
		return getValue(matrix, Matrix.MSCALE_X);
	}

	/**
	 * Use only supp matrix
	 * 
	 * @return float
	 */
	float getTouchScale() {
		// Reads only MSCALE_X, treating supp as uniform scale and translation; 1 means the fitted
		// size.
		return (mSuppMatrix != null) ? getScale(mSuppMatrix) : 1;
	}

	public float getSkewX(Matrix matrix) {
		return (matrix != null) ? getValue(matrix, Matrix.MSKEW_X) : 0;
	}

	/**
	 * @param matrix
	 * @return Returns the translation on Y axis
	 */
	private float getTranslateY(Matrix matrix) {
		return (matrix != null) ? getValue(matrix, Matrix.MTRANS_Y) : 0;
	}

	/**
	 * @param matrix
	 * @return Returns the translation on x axis
	 */
	private float getTranslateX(Matrix matrix) {
		return (matrix != null) ? getValue(matrix, Matrix.MTRANS_X) : 0;
	}

	/**
	 * @param point
	 */
	private void translatePoint(Matrix m, float[] point) {
		m.mapPoints(point);
	}

	/**
	 * Translate
	 * 
	 * @param deltaX
	 * @param deltaY
	 */
	private void postTranslate(float deltaX, float deltaY) {
		mSuppMatrix.postTranslate(deltaX, deltaY);
	}

	private void setDoubleTapZoomRatio(float ratio) {
		mDoubleTapZoom = ratio;
	}

	private void setMaxZoomRatio(float ratio) {
		mMaxZoom = ratio;
	}

	private void setBaseZoomRatio(float ratio) {
		mBaseMatrixMinZoom = ratio;
	}

	protected float getDoubleTapZoomRatio() {
		return mDoubleTapZoom;
	}

	protected float getMaxZoomRatio() {
		return mMaxZoom;
	}

	protected float getBaseZoomRatio() {
		return mBaseMatrixMinZoom;
	}

	/**
	 * Moves the image by the increment, stopping at the edge on each axis whose flag is set, and
	 * returns the overshoot per axis, or null when there is no bitmap. Example: a left edge at
	 * -100 moved by 150 would land at 50, so the move becomes 100 and -50 is returned.
	 */
	float[] innerPan(float incrementX, float incrementY, boolean tx, boolean ty) {
		float[] ret = null;
		if (null == mBitmapDisplayed) {
			return ret;
		}

		Matrix m = getImageViewMatrix();
		float[] topLeft = new float[] {
			0, 0 
		};
		float[] bottomRight = new float[] {
			mBitmapDisplayed.getWidth(), mBitmapDisplayed.getHeight() 
		};

		// Mapping the bitmap corners gives the image's current bounds on screen.
		translatePoint(m, topLeft);
		translatePoint(m, bottomRight);
		int width = getWidth(), height = getHeight();

		float leftRemainVelocity = 0;
		float topRemainVelocity = 0;

		float incx = incrementX, incy = incrementY;
		/* check velocity of horizontal */
		if (topLeft[0] + incrementX > 0) {
			// Trimmed so the edge lands flush at 0; a false tx keeps the full move but still
			// reports the overshoot.
			incx = -topLeft[0];
			leftRemainVelocity = -(topLeft[0] + incrementX);
			if (!tx) {
				incx = incrementX;
			}
		} else if (bottomRight[0] + incrementX < width) {
			incx = width - bottomRight[0];
			leftRemainVelocity = width - (bottomRight[0] + incrementX);
			if (!tx) {
				incx = incrementX;
			}
		}

		/* check velocity of vertical */
		if (topLeft[1] + incrementY > 0) {
			incy = -topLeft[1];
			topRemainVelocity = -(topLeft[1] + incrementY);
			if (!ty) {
				incy = incrementY;
			}
		} else if (bottomRight[1] + incrementY < height) {
			incy = height - bottomRight[1];
			topRemainVelocity = height - (bottomRight[1] + incrementY);
			if (!ty) {
				incy = incrementY;
			}
		}

		postTranslate(incx, incy);
		// center takes (vertical, horizontal), hence ty before tx; an axis whose flag is false is
		// neither clamped nor centred.
		center(ty, tx);
		ret = new float[2];
		ret[0] = leftRemainVelocity;
		ret[1] = topRemainVelocity;
		return ret;
	}

	/**
	 * Call < 1.0F is "pinch out". Call > 1.0F is "pinch in".
	 * 
	 * @param scale
	 * @param focalX
	 * @param focalY
	 */
	boolean pinchToZoomAt(float scale, float focalX, float focalY) {
		// Returns false and leaves supp unchanged when the step would pass the maximum; a step
		// below 1 snaps to exactly 1. Example: current 1.2 and scale 0.5 give 0.6, so supp is
		// scaled by 1/1.2 back to 1.
		mLocker.lock();
		try {
			float currentScale = getTouchScale();
			float newScale = currentScale * scale;
			if (newScale > getMaxZoomRatio()) {
				return false;
			} else if (newScale < 1.0F) {
				mSuppMatrix.postScale(1.0F / currentScale, 1.0F / currentScale, focalX, focalY);
			} else {
				mSuppMatrix.postScale(scale, scale, focalX, focalY);
			}
			// On NaN, supp is reset to the fitted view and the listener is told through
			// onEmergency.
			if (Float.isNaN(currentScale) || Float.isNaN(newScale)) { // fatal
				mSuppMatrix.reset();
				updateImageMatrix();
				mOnZoomFinishListener.onEmergency();
				return false;
			}
			updateImageMatrix();
		} finally {
			mLocker.unlock();
		}
		return true;
	}

	/**
	 * Zoom in to the double tap ratio, or zoom back out when already zoomed in.
	 * 
	 * @param useThumb 
	 * @param focalX 
	 * @param focalY 
	 * @param durationMs
	 */
	boolean doubleTapZoom(boolean useThumb, float focalX, float focalY, float durationMs) {
		// Returns false only when there is no usable bitmap; otherwise it starts an animation and
		// returns at once.
		boolean ret = true;
		if (null != mBitmapDisplayed && !mBitmapDisplayed.isRecycled()) {
			float currentScale = getTouchScale();
			// At or below the fitted scale it zooms in at the tap point; above it, it zooms out to
			// 1 with the view centre as the reported focus.
			if (currentScale <= 1) {
				// not more then 1 when double tap zoom in
				float zoomRatio = getDoubleTapZoomRatio();
				doubleTapZoomByTime(useThumb, zoomRatio, (int) focalX, (int) focalY, durationMs);
			} else {
				// double tap zoom out
				float zoomRatio = 1.0F;
				zoomOutByTime(zoomRatio, getWidth() / 2, getHeight() / 2, durationMs);
			}
		} else {
			ret = false;
		}
		return ret;
	}

	/**
	 * 
	 * @param zoomRatio
	 * @param atx
	 * @param aty
	 * @param durationMs
	 */
	private void doubleTapZoomByTime(boolean useThumb, final float zoomRatio,
			final int atx, final int aty, final float durationMs) {
		// Works out where the view's top-left corner should end up inside the zoomed image, then
		// animates to it. Example: 1080x1920 view, 2160x1440 bitmap (base 0.5, image 1080x720 at y
		// 600), tap (540, 960), ratio 3: imax0 540, imay0 360, target (1080, 120), so the tapped
		// point stays under the finger.
		if (null != mBitmapDisplayed && !mBitmapDisplayed.isRecycled()) {
			// to the left corner of base matrix
			final int itx2el = (int) -getTranslateX(mBaseMatrix);
			final int ity2et = (int) -getTranslateY(mBaseMatrix);
			// look as center
			final int viewlw = getWidth(), viewlh = getHeight();
			// resize image
			final int magew = (int) (mBitmapDisplayed.getWidth() * getScale(mBaseMatrix));
			final int mageh = (int) (mBitmapDisplayed.getHeight() * getScale(mBaseMatrix));
			// to the left corner of screen
			final int itx2les = (viewlw - magew) / 2, ity2ets = (viewlh - mageh) / 2;
			// left corner
			final int imax0 = atx - itx2les, imay0 = aty - ity2ets;
			// to the left corner of prev. zoom ratio scaling matrix
			final int itx2lep = (int) (imax0 * (zoomRatio - 1)) - itx2les, ity2etp = (int) (imay0 * (zoomRatio - 1)) - ity2ets;
			// to the screen center
			final int itx2est = viewlw / 2 - atx, ity2est = viewlh / 2 - aty;
			// if is zoom to center way, need fix other translation
			int startx = itx2lep, starty = ity2etp;
			// With useThumb the target also shifts by the tap point's distance from the view
			// centre.
			if (useThumb) {
				// double tap zooming always be begin from 1
				startx = itx2lep - itx2est;
				starty = ity2etp - ity2est;
			}
			// Clamps the target into [0, zoomed size minus view size]; in the example 1080 + 1080
			// <= 3240 and 120 + 1920 <= 2160, so nothing changes.
			int maxboundx = (int) (magew * zoomRatio), maxboundy = (int) (mageh * zoomRatio);
			if (startx + viewlw > maxboundx) {
				startx = maxboundx - viewlw;
			}
			if (starty + viewlh > maxboundy) {
				starty = maxboundy - viewlh;
			}
			if (startx < 0) {
				startx = 0;
			}
			if (starty < 0) {
				starty = 0;
			}

			float startScale = getTouchScale();
			zoomAnimationByTime(zoomRatio, atx, aty, itx2el, ity2et, startx, starty, startScale, durationMs);
		}
	}

	private void zoomOutByTime(final float zoomRatio, final int atx, final int aty, final float durationMs) {
		if (null != mBitmapDisplayed && !mBitmapDisplayed.isRecycled()) {
			// Translation goes from its current value to 0 while scale goes from cur to zoomRatio.
			final int itx2el = (int) getTranslateX(mSuppMatrix);
			final int ity2et = (int) getTranslateY(mSuppMatrix);
			final float cur = getTouchScale();
			final long startTime = System.currentTimeMillis();
			post(new Runnable() {
				@Override
				public void run() {
					long now = System.currentTimeMillis();
					// Capping at durationMs makes the last frame use the fraction 1.
					float currentMs = Math.min(durationMs, now - startTime);
					float nxtZoom = (cur + (zoomRatio - cur) * (currentMs / durationMs));
					float nxtWidth = itx2el - (itx2el + 0) * (currentMs / durationMs);
					float nxtHeight = ity2et - (ity2et + 0) * (currentMs / durationMs);
					mSuppMatrix.reset();
					// The last frame leaves supp as identity, ending exactly at the fitted view.
					if (currentMs == durationMs) { // complete
						;
					} else {
						mSuppMatrix.setScale(nxtZoom, nxtZoom);
						mSuppMatrix.postTranslate(nxtWidth, nxtHeight);
					}
					updateImageMatrix();
					if (currentMs < durationMs) {
						// Reposting itself to the view's queue gives one frame per pass until the
						// duration has passed.
						post(this);
						if (mOnZoomFinishListener!= null) {
							mOnZoomFinishListener.onDoubleTapZooming(atx, aty);
						}
					} else {
						requestLayout();
						if (mOnZoomFinishListener != null) {
							mOnZoomFinishListener.onDoubleTapZoomFinish(atx, aty);
						}
					}
				}
			});
		}
	}

	private void zoomAnimationByTime(final float zoomRatio, final int atx, final int aty,
			final int itx2el, final int ity2et, final int afx2el, final int afy2et, 
			final float currScale, final float durationMs) {

		final long startTime = System.currentTimeMillis();
		post(new Runnable() {
			@Override
			public void run() {
				long now = System.currentTimeMillis();
				float currentMs = Math.min(durationMs, now - startTime);
				// already in left corner
				int itx2elin = (int) getTranslateX(mBaseMatrix);
				int ity2etin = (int) getTranslateY(mBaseMatrix);
				int itx2elad = (int) (((afx2el - itx2el) * (currentMs / durationMs)));
				int ity2etad = (int) (((afy2et - ity2et) * (currentMs / durationMs)));
				// Linear interpolation: halfway through, going from 1 to 3 gives 2.
				float nowcurr = currScale + (zoomRatio - currScale) * (currentMs / durationMs);
				float i2lyx = itx2elin * nowcurr, i2lyy = ity2etin * nowcurr;
				float afx = itx2elin - itx2elad, afy = ity2etin - ity2etad;
				// Chosen so base then supp puts the image's corner at minus the interpolated
				// offset; in the example above the last frame sets supp translation to (-1080,
				// -1920).
				float supdx = -(afx - i2lyx);
				float supdy = -(afy - i2lyy);
				mSuppMatrix.reset();
				mSuppMatrix.setScale(nowcurr, nowcurr);
				mSuppMatrix.postTranslate(-supdx, -supdy);
				updateImageMatrix();
				if (currentMs < durationMs) {
					post(this);
					if (mOnZoomFinishListener != null) {
						mOnZoomFinishListener.onDoubleTapZooming(atx, aty);
					}
				} else {
					if (mOnZoomFinishListener != null) {
						mOnZoomFinishListener.onDoubleTapZoomFinish(atx, aty);
					}
				}
			}
		});

	}

	/**
	 * Center as much as possible in one or both axis.
	 * 
	 * Centering is defined as follows: If the image is scaled down below the
	 * view's dimensions then center it (literally). If the image is scaled
	 * larger than the view and is translated out of view then translate it back
	 * into view (i.e. eliminate black bars).
	 */
	private void center(boolean vertical, boolean horizontal) {
		// Example: an image 720 tall in a 1920 view with its top at 500 gives cy = (1920 - 720) /
		// 2 - 500 = 100; the shift goes into supp, so it stays through later zooms.
		if (mBitmapDisplayed == null) {
			return;
		}

		Matrix m = getImageViewMatrix();
		float[] topLeft = new float[] {
			0, 0 
		};
		float[] bottomRight = new float[] {
			mBitmapDisplayed.getWidth(), mBitmapDisplayed.getHeight() 
		};

		translatePoint(m, topLeft);
		translatePoint(m, bottomRight);

		float height = bottomRight[1] - topLeft[1];
		float width = bottomRight[0] - topLeft[0];

		float cx = 0;
		float cy = 0;

		if (vertical) {
			int vh = getHeight();
			if (height < vh) {
				cy = (vh - height) / 2 - topLeft[1];
			} else if (topLeft[1] > 0) {
				cy = -topLeft[1];
			} else if (bottomRight[1] < vh) {
				cy = getHeight() - bottomRight[1];
			}
		}

		if (horizontal) {
			int vw = getWidth();
			if (width < vw) {
				cx = (vw - width) / 2 - topLeft[0];
			} else if (topLeft[0] > 0) {
				cx = -topLeft[0];
			} else if (bottomRight[0] < vw) {
				cx = vw - bottomRight[0];
			}
		}

		postTranslate(cx, cy);
		updateImageMatrix();
	}

	// Unsupported //

	@Override
	public void setImageDrawable(Drawable drawable) {
		// Throwing forces images through setImageBitmapResetBase, which also builds the matrices.
		throw new UnsupportedOperationException("This class doesn't support this function");
	}

	@Override
	public void setImageResource(int resId) {
		throw new UnsupportedOperationException("This class doesn't support this function");
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		throw new UnsupportedOperationException("This class doesn't support this function, only can use matrix");
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		throw new UnsupportedOperationException("Change to call setImageBitmapResetBase");
	}

	/**
	 * Returns to the fitted view without touching the bitmap or the base matrix.
	 */
	public void resetToBeginState() {
		mSuppMatrix.reset();
		updateImageMatrix();
	}

	public void setEnabledOnDraw(boolean enabled) {
		// Stored inverted: passing false stops the image from being drawn.
		mIsStopOnDraw = !enabled;
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (!mIsStopOnDraw) {
			super.onDraw(canvas);
		}
	}

}
