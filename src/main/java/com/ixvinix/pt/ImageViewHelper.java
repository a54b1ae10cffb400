/*
 * Turns an ImageView into a pan-and-zoom viewer. The constructor scales the bitmap to the screen
 * width and registers the helper as the view's touch listener. onTouch rebuilds the image matrix
 * from each gesture. Each move starts again from the matrix saved when the finger went down and
 * applies the whole offset or scale to it, so small errors do not build up.
 */
package com.ixvinix.pt;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Fits a bitmap to the screen width in an ImageView and lets the user drag it with one finger and
 * zoom it with two. The helper attaches itself to the view in the constructor.
 */
public class ImageViewHelper implements View.OnTouchListener {

	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	private static final float MIN_SCALE = 1f;
	private static final float MAX_SCALE = 4f;

	private final Matrix mMatrix = new Matrix();
	private final Matrix mSavedMatrix = new Matrix();
	private final PointF mStart = new PointF();
	private final PointF mMid = new PointF();
	private final float[] mValues = new float[9];
	private float mFitScale = 1f;
	private float mOldDist = 1f;
	private int mMode = NONE;

	public ImageViewHelper(DisplayMetrics dm, ImageView imageView, Bitmap bitmap) {
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		if (bitmap != null && bitmap.getWidth() > 0) {
			// For example, a 540 px wide bitmap on a 1080 px wide screen gives mFitScale 2.0. With
			// no bitmap, or a bitmap of zero width, the scale stays 1.
			mFitScale = (float) dm.widthPixels / (float) bitmap.getWidth();
			mMatrix.setScale(mFitScale, mFitScale);
		}
		imageView.setImageMatrix(mMatrix);
		imageView.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mSavedMatrix.set(mMatrix);
			mStart.set(event.getX(), event.getY());
			mMode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			mOldDist = spacing(event);
			// Fingers closer than 10 px apart are ignored. This also keeps mOldDist well above
			// zero before it is used as a divisor.
			if (mOldDist > 10f) {
				mSavedMatrix.set(mMatrix);
				mMid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				mMode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting any finger ends the gesture. The finger still down does not drag again until
			// a new ACTION_DOWN arrives.
			mMode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mMode == DRAG) {
				mMatrix.set(mSavedMatrix);
				mMatrix.postTranslate(event.getX() - mStart.x, event.getY() - mStart.y);
			} else if (mMode == ZOOM && event.getPointerCount() > 1) {
				float newDist = spacing(event);
				if (newDist > 10f) {
					mMatrix.set(mSavedMatrix);
					mSavedMatrix.getValues(mValues);
					float current = mValues[Matrix.MSCALE_X];
					float scale = newDist / mOldDist;
					// Zoom is held between 1 and 4 times the fit scale. With mFitScale 2 and
					// current 6, spreading the fingers to twice the distance asks for 12, which is
					// held to 8, so the applied scale is 8/6.
					float target = Math.max(mFitScale * MIN_SCALE, Math.min(mFitScale * MAX_SCALE, current * scale));
					scale = target / current;
					mMatrix.postScale(scale, scale, mMid.x, mMid.y);
				}
			}
			break;
		}
		view.setImageMatrix(mMatrix);
		return true;
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
