package com.ixvinix.pt.customerservice.financial.presentation.ui;

import android.content.Context;
import android.widget.ImageView;

import re.l_2;

import se.t;
import se.u_2;

/**
 * Creates the ImageView that PicassoImage hosts. It holds no state, so one shared instance serves
 * every card.
 */
final class ImageViewFactory extends u_2 implements l_2 {
    public static final ImageViewFactory INSTANCE = new ImageViewFactory();

    ImageViewFactory() {
        super(1);
    }

    public final ImageView create(Context context) {
        t.g(context, "context");
        ImageView view = new ImageView(context);
        // CENTER_CROP fills the card and cuts off any overflow, so there are no empty bands.
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    @Override
    public Object invoke(Object context) {
        return create((Context) context);
    }
}
