/*
 * Picasso calls transform on each loaded bitmap before showing it, and this class reads the target
 * view's width at that moment. The width is then used to scale the bitmap while keeping its aspect
 * ratio. A source with zero width, a source narrower than the view, or a target with a zero
 * dimension is returned as it is.
 */
package com.ixvinix.pt.customerservice.Fragment.UUPON;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Transformation;

/**
 * Scales a bitmap down to the width of the image view, keeping its aspect ratio.
 */
public final class UuponBannerImageTransformation implements Transformation {
    final ImageView imageView;

    UuponBannerImageTransformation(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int desiredWidth = this.imageView.getWidth();
        if (source.getWidth() != 0) {
            // The bitmap is never scaled up: a 300-pixel-wide source in a 600-pixel view comes
            // back as it is.
            if (source.getWidth() < desiredWidth) {
                return source;
            } else {
                // For example, a 1200×600 source gives a ratio of 0.5, so a 600-pixel view gets a
                // target height of 300.
                double aspectRatio = (double)1 * ((double)source.getHeight() / (double)source.getWidth());
                int targetHeight = (int)((double)desiredWidth * aspectRatio);

                // A view that is not laid out has width 0, and a very flat image can round to
                // height 0; either case skips the scaling.
                if (targetHeight != 0 && desiredWidth != 0) {
                    Bitmap result = Bitmap.createScaledBitmap(source, desiredWidth, targetHeight, false);
                    // Picasso requires the source to be recycled when a different bitmap is
                    // returned; createScaledBitmap can return the same instance when the size
                    // already matches.
                    if (result != source) {
                        source.recycle();
                    }

                    return result;
                } else {
                    return source;
                }
            }
        } else {
            return source;
        }
    }

    // Cache key of this transformation
    @Override
    public String key() {
        return "transformation desiredWidth";
    }
}
