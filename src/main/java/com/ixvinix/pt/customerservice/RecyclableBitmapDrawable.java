/*
 * Draws a bitmap like BitmapDrawable but checks it on each draw. When the bitmap is null or
 * recycled, draw fills the canvas with light gray instead of drawing the bitmap.
 */
package com.ixvinix.pt.customerservice;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

public class RecyclableBitmapDrawable extends BitmapDrawable {

    private Bitmap bitmap;

    public RecyclableBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);

        this.bitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled())
            super.draw(canvas);
        else
            canvas.drawColor(Color.LTGRAY);
    }
}
