/*
 * Concrete DrawableListAdapter whose getIcon returns null for every position, so rows show text
 * with no left icon.
 */
package com.ixvinix.pt.customerservice.customadapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class NoIconListAdapter extends DrawableListAdapter {

    public NoIconListAdapter(Context context) {
        super(context);
    }

    @Override
    protected Drawable getIcon(int i) {
        return null;
    }

}
