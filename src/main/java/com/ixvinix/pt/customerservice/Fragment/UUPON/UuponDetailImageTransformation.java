package com.ixvinix.pt.customerservice.Fragment.UUPON;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Transformation;

/**
 * Scales a bitmap down to the width of the image view, keeping its aspect ratio.
 */
public final class UuponDetailImageTransformation implements Transformation {
    final ImageView imageView;

    UuponDetailImageTransformation(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // A width of 0 (not yet laid out) leads to the source being returned as is.
        int desiredWidth = this.imageView.getWidth();
        if (source.getWidth() != 0) {
            // Never scales up a source that is narrower than the view.
            if (source.getWidth() < desiredWidth) {
                return source;
            } else {
                // Example: an 800x1000 source and a 400-wide view give a ratio of 1.25 and a
                // height of 500. Fractions are truncated.
                double aspectRatio = (double)1 * ((double)source.getHeight() / (double)source.getWidth());
                int targetHeight = (int)((double)desiredWidth * aspectRatio);

                if (targetHeight != 0 && desiredWidth != 0) {
                    Bitmap result = Bitmap.createScaledBitmap(source, desiredWidth, targetHeight, false);
                    if (result != source) {
                        // The source is recycled only if createScaledBitmap returned a new bitmap.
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
        // Key includes the view width, so each width is cached separately.
        return "transformation desiredWidth" + this.imageView.getWidth();
    }
}
