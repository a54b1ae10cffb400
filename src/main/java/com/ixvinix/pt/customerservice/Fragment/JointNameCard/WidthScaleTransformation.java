/*
 * Picasso transformation that scales a bitmap to its ImageView's current width and keeps the
 * aspect ratio, leaving the bitmap unscaled while the view has no width yet.
 */
package com.ixvinix.pt.customerservice.Fragment.JointNameCard;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Transformation;

public final class WidthScaleTransformation implements Transformation {
    final ImageView imageView;
    WidthScaleTransformation(ImageView view){
        this.imageView = view;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // Reads the live width, which is 0 before layout.
        int desiredWidth = imageView.getWidth();
        if(desiredWidth<=0) {
            return source;
        }

        double aspectRatio = (double) source.getHeight()/ (double)source.getWidth();
        int targetHeight = (int) (desiredWidth * aspectRatio);

        if(targetHeight ==0 || desiredWidth==0) return source;

        Bitmap result = Bitmap.createScaledBitmap(source, desiredWidth, targetHeight, false);
        // Picasso's contract: return the source or recycle it.
        if(result != source){
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        // The key includes the width, so results for different widths are kept apart.
        return "transformation desiredWidth" + imageView.getWidth();
    }
}
