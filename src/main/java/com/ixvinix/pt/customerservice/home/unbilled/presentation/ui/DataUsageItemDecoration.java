/*
 * Adds vertical spacing between the rows of the list in DataUsageSheet.
 */
package com.ixvinix.pt.customerservice.home.unbilled.presentation.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.common.ViewUtilsKt;

import org.jetbrains.annotations.NotNull;

public final class DataUsageItemDecoration extends RecyclerView.ItemDecoration {

    DataUsageItemDecoration() {
    }

    // No top gap on the first item and no bottom gap on the last one
    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        Context context = parent.getContext();
        // With three items and spacing s from dpToPixels(8), item 0 gets s below, item 1 gets s
        // above and below, and item 2 gets s above, so neighbours sit 2s apart.
        int spacing = ViewUtilsKt.dpToPixels(8, context);
        int position = parent.getChildAdapterPosition(view);
        // A single item is position 0, so it gets only the bottom gap.
        if (position == 0) {
            outRect.set(0, 0, 0, spacing);
        } else if (position == state.getItemCount() - 1) {
            outRect.set(0, spacing, 0, 0);
        } else {
            outRect.set(0, spacing, 0, spacing);
        }
    }

}
