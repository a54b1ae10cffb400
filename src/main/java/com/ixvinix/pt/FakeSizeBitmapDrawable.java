package com.ixvinix.pt;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * BitmapDrawable that reports a given size instead of the bitmap's own, so an ImageView lays a
 * scaled picture out at the width and height it will be shown in.
 */
public class FakeSizeBitmapDrawable extends BitmapDrawable {

	private final int mWidth;
	private final int mHeight;

	public FakeSizeBitmapDrawable(Resources res, Bitmap bitmap, int width, int height) {
		super(res, bitmap);
		mWidth = width;
		mHeight = height;
	}

	@Override
	public int getIntrinsicWidth() {
		return mWidth;
	}

	@Override
	public int getIntrinsicHeight() {
		return mHeight;
	}
}
