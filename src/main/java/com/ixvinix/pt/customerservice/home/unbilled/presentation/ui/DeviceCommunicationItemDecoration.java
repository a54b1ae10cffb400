/*
 * Spaces the rows of a vertical list; DeviceCommunicationUsageAdapter adds it to each device's
 * nested list.
 */
package com.ixvinix.pt.customerservice.home.unbilled.presentation.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.common.ViewUtilsKt;

public final class DeviceCommunicationItemDecoration extends RecyclerView.ItemDecoration {

    DeviceCommunicationItemDecoration() {
    }

    // No top gap on the first item and no bottom gap on the last one
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Context context = parent.getContext();
        // Uses the same scheme as DataUsageItemDecoration with dpToPixels(12): with two items, the
        // first gets s below and the second s above, so they sit 2s apart.
        int spacing = ViewUtilsKt.dpToPixels(12, context);
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.set(0, 0, 0, spacing);
        } else if (position == state.getItemCount() - 1) {
            outRect.set(0, spacing, 0, 0);
        } else {
            outRect.set(0, spacing, 0, spacing);
        }
    }

}
