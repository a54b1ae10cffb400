/*
 * A BitmapDrawable that keeps its own reference to the bitmap it was built with. When that bitmap
 * is null or recycled, draw paints solid light gray instead of calling super, because drawing a
 * recycled bitmap throws.
 */
package com.ixvinix.pt;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

public class PreventRecycleBitmapDrawable extends BitmapDrawable {

	/**
	 * Only the bitmap constructors set this field. Drawables built without one always draw gray.
	 */
	private Bitmap mBitmap;

	public PreventRecycleBitmapDrawable() {
		super();
	}

	public PreventRecycleBitmapDrawable(Resources res) {
		super(res);
	}

	public PreventRecycleBitmapDrawable(Bitmap bitmap) {
		super(bitmap);
		mBitmap = bitmap;
	}

	public PreventRecycleBitmapDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
		mBitmap = bitmap;
	}

	@Override
	public void draw(Canvas canvas) {
		// 确保Bitmap没有被回收
		if (mBitmap == null || mBitmap.isRecycled()) {
			canvas.drawColor(Color.LTGRAY);
		} else {
			super.draw(canvas);
		}
	}

}
