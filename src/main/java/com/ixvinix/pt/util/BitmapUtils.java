/*
 * Decodes images from a file path or a resource at a reduced size and stretches them to an exact
 * width and height. Both loading methods first decode only the bounds to read the image size. They
 * then pick an integer sample size, which is the longer image side divided by the longer target
 * side, and decode at that size. The result goes to scaleBitmap, which draws it into a new
 * ARGB_8888 bitmap and recycles the decoded one. A retry decoder raises the sample size after an
 * OutOfMemoryError, and setNativeAlloc sets an options field by reflection.
 */
package com.ixvinix.pt.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;

import com.ixvinix.pt.Log;

public class BitmapUtils {
    
    private static final String TAG = null;
    
    public static Bitmap scalePhotoToSpecificDimension(String pathName,
            int targetWidth, int targetHeight) {

        int targetedResolution;
        
        // A target of zero or less on either axis throws before any decoding happens.
        if(targetWidth <= 0 || targetHeight <= 0){
            throw new IllegalArgumentException(
                    "targetWidth or targetHeight can not be less than 0");
        }

        // The longer target side is compared with the longer image side, so one factor covers both
        // axes.
        if (targetWidth > targetHeight) {
            targetedResolution = targetWidth;
        } else {
            targetedResolution = targetHeight;
        }

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inJustDecodeBounds = true;

        // With inJustDecodeBounds set, this pass only fills outWidth and outHeight and allocates
        // no pixels.
        BitmapFactory.decodeFile(pathName, bitmapOptions);

        // use the longer side of the photo
        int photoWidth = bitmapOptions.outWidth;
        int photoHeight = bitmapOptions.outHeight;

        if (photoWidth <= photoHeight) {
            photoWidth = photoHeight;
        }

        // Example: a 4000x3000 photo aimed at 800x600 gives 4000/800 = 5.0, so inSampleSize is 5.
        // A 1000x500 image aimed at 800x600 gives 1.25, which truncates to 1. Factors at or below
        // 1 are raised to 1, so small images decode at full size.
        float scaleFactor = (float)photoWidth / (float)targetedResolution;
        if (scaleFactor <= 1)
            scaleFactor = 1;

        // The flag must be cleared here, or the second decode would again return only bounds and
        // no bitmap.
        bitmapOptions.inJustDecodeBounds = false;
        bitmapOptions.inSampleSize = (int) scaleFactor;

        Bitmap temp = BitmapFactory.decodeFile(pathName, bitmapOptions);

        // The final draw stretches to the exact target size, so the aspect ratio is not kept. A
        // failed decode passes null here, which scaleBitmap logs before returning null.
        return scaleBitmap(temp, targetWidth, targetHeight);
    }
    
    /**
     * Follows the same steps as scalePhotoToSpecificDimension, but reads the image from the given
     * resource id instead of a file path.
     */
    public static Bitmap scaleBitmap(Context context, int resId, int targetWidth, int targetHeight) {

        int targetedResolution;
        
        if(targetWidth <= 0 || targetHeight <= 0){
            throw new IllegalArgumentException(
                    "targetWidth or targetHeight can not be less than 0");
        }

        if (targetWidth > targetHeight) {
            targetedResolution = targetWidth;
        } else {
            targetedResolution = targetHeight;
        }

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inJustDecodeBounds = true;

        BitmapFactory.decodeResource(context.getResources(), resId, bitmapOptions);

        // use the longer side of the image
        int photoWidth = bitmapOptions.outWidth;
        int photoHeight = bitmapOptions.outHeight;

        if (photoWidth <= photoHeight) {
            photoWidth = photoHeight;
        }

        float scaleFactor = (float)photoWidth / (float)targetedResolution;
        if (scaleFactor <= 1)
            scaleFactor = 1;

        bitmapOptions.inJustDecodeBounds = false;
        bitmapOptions.inSampleSize = (int) scaleFactor;

        Bitmap temp = BitmapFactory.decodeResource(context.getResources(), resId, bitmapOptions);

        return scaleBitmap(temp, targetWidth, targetHeight);
    }
    
    /**
     * Takes ownership of bitmap: the source is recycled once it has been drawn, so callers must
     * not use it afterwards. A null bitmap is logged and null is returned.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int targetWidth, int targetHeight){
        
        Bitmap result = null;
        
        if (bitmap == null) {
            Log.e(TAG,
                    "no bitmap assigned");
        } else {
            result = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888); 
            Canvas canvas = new Canvas(result);

            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            paint.setDither(true);
            paint.setAntiAlias(true);

            // A null source rect draws the whole bitmap scaled into finalBounds, and the filter
            // flag smooths the resize.
            Rect srcBounds = null;
            Rect finalBounds = new Rect(0, 0, targetWidth, targetHeight);
            canvas.drawBitmap(bitmap, srcBounds, finalBounds, paint);
            
            if(result != bitmap){
                bitmap.recycle();
            } 
        }

        return result;
    }
    
    /**
     * Decodes a resource, rounding inSampleSize up to a power of two on each try and adding 1
     * before the next try after an OutOfMemoryError. Example starting from 3: it tries 4, then 4
     * again (4 rounds to 4), then 8 (5 rounds to 8). The body runs at least once even when
     * maxTryTimes is 0 or less. Null is returned if every try fails or if the decoder itself
     * returns null.
     */
    public static Bitmap decodeResourcesAsBitmapWithRetry(Context context, int res, int inSampleSize, int maxTryTimes){
        
        Bitmap result = null;        
        boolean needToRetry;
        int numOfTry = 0;                
        BitmapFactory.Options options = new BitmapFactory.Options();        
        do {
            needToRetry = false;
            
            try {     
                options.inJustDecodeBounds = false;
                options.inSampleSize = Utils.nextNumberPowerOfTwo(inSampleSize);       
                result = BitmapFactory.decodeResource(context.getResources(), res, options);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();

                numOfTry += 1;                
                inSampleSize += 1;
                needToRetry = true;
            }
        } while (needToRetry && numOfTry < maxTryTimes);

        if((result != null)){
            Log.i("Bitmap", "result bitmap " + result.getWidth() + " * " + result.getHeight());
        }
        
        return result;
    }

    /**
     * Sets the boolean field inNativeAlloc on opts through reflection. Returns true only when that
     * succeeds, and false for null opts or when the field is missing or cannot be set. Stack
     * traces are printed only below SDK 14.
     */
    public static boolean setNativeAlloc(BitmapFactory.Options opts) {

        if (opts == null) {
            return false;
        }

        Class<BitmapFactory.Options> clazz = BitmapFactory.Options.class;
        try {
            clazz.getDeclaredField("inNativeAlloc").setBoolean(opts, true);
        } catch (NoSuchFieldException ex) {
            if (Build.VERSION.SDK_INT < 14) ex.printStackTrace();
            return false;
        } catch (IllegalArgumentException e) {
            if (Build.VERSION.SDK_INT < 14) e.printStackTrace();
            return false;
        } catch (IllegalAccessException e) {
            if (Build.VERSION.SDK_INT < 14) e.printStackTrace();
            return false;
        }

        return true;
    }
}
