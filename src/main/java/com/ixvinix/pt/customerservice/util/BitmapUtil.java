/*
 * Loads a drawable resource at reduced memory cost and scales it to an exact pixel size.
 * decodeSampledBitmap first reads only the image bounds. It then picks a sample size from the
 * ratio between the larger source side and the larger target side and decodes at that size. It
 * hands the result to resizeBitmap, which stretches it onto a new ARGB_8888 bitmap and recycles
 * the decoded one.
 */
package com.ixvinix.pt.customerservice.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.ixvinix.pt.customerservice.AppLog;

public abstract class BitmapUtil
{
    private static final String logTag = "com.ixvinix.pt.customerservice.util.b0";

    public static Bitmap decodeSampledBitmap(Context context, int resId, int targetWidth,
            int targetHeight)
    {
        Bitmap bitmap;

        if (targetWidth <= 0 || targetHeight <= 0)
            throw new IllegalArgumentException("targetWidth or targetHeight can not be less than 0");

        // The target is treated as a square of its larger side, so sampling never drops below what
        // either target dimension needs.
        int targetSquareSize = targetWidth > targetHeight ? targetWidth : targetHeight;

        BitmapFactory.Options boundOptions = new BitmapFactory.Options();
        // 第一次解碼只載入 Bitmap 大小資料
        boundOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, boundOptions);

        int resWidth = boundOptions.outWidth;
        int resHeight = boundOptions.outHeight;
        int larger = resWidth > resHeight ? resWidth : resHeight;

        // Example: a 1850×1000 resource and a 300×500 target give 1850/500 = 3.7. The int cast
        // makes that 3, which the decoder rounds down to 2, so about 925×500 is decoded. Ratios up
        // to 1 are clamped to 1 (full size).
        float ratio = (float) larger / (float) targetSquareSize;

        if (ratio <= 1f)
            ratio = 1f;

        BitmapFactory.Options resOptions = new BitmapFactory.Options();

        resOptions.inJustDecodeBounds = false;
        // The values are rounded down to a power of 2
        resOptions.inSampleSize = (int) ratio;

        bitmap = BitmapFactory.decodeResource(context.getResources(), resId, resOptions);

        return BitmapUtil.resizeBitmap(bitmap, targetWidth, targetHeight);
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int targetWidth, int targetHeight)
    {
        // A failed decode arrives here as null; that is logged and null is returned.
        if (bitmap == null) {
            AppLog.logError(logTag, "no bitmap assigned");
            return null;
        }

        // The whole source (null src rect) is stretched into the target rectangle, so the output
        // is always exactly targetWidth×targetHeight and the aspect ratio is not kept.
        Bitmap resultBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setDither(true);
        paint.setAntiAlias(true);

        Rect src = null;
        Rect dst = new Rect(0, 0, targetWidth, targetHeight);

        canvas.drawBitmap(bitmap, src, dst, paint);

        // A new bitmap is always created, so the input is recycled; callers must not use the
        // passed bitmap afterwards.
        if (resultBitmap != bitmap)
            bitmap.recycle();

        return resultBitmap;
    }
}
