/*
 * Draws a bitmap into its bounds with a paint that its listener picks on every draw. Intrinsic
 * size is the bitmap size scaled to the display density, or -1 for both sides when no bitmap is
 * given. The target rect is worked out lazily: onBoundsChange sets a flag, and the next draw
 * places the bitmap with Gravity.FILL, which stretches it over the whole bounds.
 */
package com.ixvinix.pt.widget.photoviewer;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

public class ImageTouchDrawable extends Drawable {
	
	private Bitmap mBitmap;
	private int mBitmapHeight,	mBitmapWidth;
	private OnDrawableTouchedListener mCallback;
	private int mDesity;
	private boolean mApplyGravity;
	private int mGravity = Gravity.FILL;
	private Rect mDstRect = new Rect();
	
	public ImageTouchDrawable(Resources resources, Bitmap bitmap ,OnDrawableTouchedListener cb){
		mDesity = resources.getDisplayMetrics().densityDpi;
		mBitmap = bitmap;
		mCallback = cb;
		if(mBitmap!=null){
			computeBitmapSize();
		}else{
			// -1 is the Drawable value for no intrinsic size, so a host treats this drawable as
			// having none.
			mBitmapHeight = mBitmapWidth = -1;
		}
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		mApplyGravity = true;
	}
	
	
	private void computeBitmapSize() {
		// getScaledWidth scales from the bitmap's own density, so a 200 px wide bitmap at 160 dpi
		// drawn on a 320 dpi display reports 400.
		mBitmapWidth = mBitmap.getScaledWidth(mDesity);
		mBitmapHeight = mBitmap.getScaledHeight(mDesity);
	}
	
	@Override
	public void draw(Canvas canvas) {
		final Bitmap bm = mBitmap;
		final OnDrawableTouchedListener listener = mCallback;
		
		// A missing or recycled bitmap draws nothing rather than failing inside drawBitmap.
		if(bm==null||bm.isRecycled()){
			return;
		}
		if(mApplyGravity){
			// Runs once per bounds change; later draws reuse mDstRect until the bounds change
			// again.
			Gravity.apply(mGravity, mBitmapWidth, mBitmapHeight, getBounds(), mDstRect);
			mApplyGravity = false;
		}
		// A null source rect draws the whole bitmap, and a null paint from the listener draws it
		// without filtering.
		canvas.drawBitmap(bm, null, mDstRect, listener!=null?listener.touchPaint():null);
	}
	
	
	public interface OnDrawableTouchedListener{
		Paint touchPaint();
	}


	@Override
	public void setAlpha(int alpha) {
	}


	@Override
	public void setColorFilter(ColorFilter cf) {
	}


	@Override
	public int getOpacity() {
		// Reported as opaque whatever alpha the bitmap holds.
		return android.graphics.PixelFormat.OPAQUE;
	}




	/**
	 * Convert from {@link Rect} to {@link RectF}.
	 * 
	 * @param r
	 *            The rectangle to convert
	 * @return A new RectF with the same coordinates as the rectangle, or null.
	 */
	private RectF rectToRectF(Rect r) {
		return r == null ? null : new RectF(r.left, r.top, r.right, r.bottom);
	}


	@Override
	public int getIntrinsicHeight() {
		return mBitmapHeight;
	}


	@Override
	public int getIntrinsicWidth() {
		return mBitmapWidth;
	}
}
