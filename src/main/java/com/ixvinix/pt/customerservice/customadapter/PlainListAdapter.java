/*
 * Supplies null from getIcon at every position, making DrawableListAdapter draw each row as text
 * alone, without an icon.
 */
package com.ixvinix.pt.customerservice.customadapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class PlainListAdapter extends DrawableListAdapter {

    public PlainListAdapter(Context context) {
        super(context);
    }

    @Override
    protected Drawable getIcon(int i) {
        return null;
    }

}
