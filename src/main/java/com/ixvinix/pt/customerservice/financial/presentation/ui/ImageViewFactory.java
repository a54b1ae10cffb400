/*
 * Builds an ImageView for the given Context with CENTER_CROP scaling, exposed as a one-argument
 * Kotlin function through the shared INSTANCE that PicassoImage passes along with its loader.
 */
package com.ixvinix.pt.customerservice.financial.presentation.ui;

import android.content.Context;
import android.widget.ImageView;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ImageViewFactory extends Lambda implements Function1 {
    public static final ImageViewFactory INSTANCE = new ImageViewFactory();

    ImageViewFactory() {
        super(1);
    }

    public final ImageView create(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    @Override
    public Object invoke(Object context) {
        // The argument is cast to Context, so any other type throws ClassCastException before a
        // view is made.
        return create((Context) context);
    }
}
