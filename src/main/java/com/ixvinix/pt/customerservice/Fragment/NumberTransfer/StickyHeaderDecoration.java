/*
 * Draws section headers over a RecyclerView's rows. A callback reports each adapter position's
 * header text and whether that position starts a section. getItemOffsets reserves top space above
 * section-start rows. onDrawOver inflates and measures one header view per pass, then walks the
 * visible children. It paints that view above each child whose title differs from the last painted
 * one or that starts a section. With clamp set, a header whose row nears the top is held at the
 * top edge instead of moving past it.
 */
package com.ixvinix.pt.customerservice.Fragment.NumberTransfer;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.databinding.RecyclerSectionHeaderBinding;

import java.util.Objects;

public final class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    private final HeaderCallback callback;
    private final Integer offset;
    private final boolean clamp;
    private TextView headerText;
    private RecyclerSectionHeaderBinding binding;

    public StickyHeaderDecoration(Integer offset, boolean clamp, HeaderCallback callback) {
        this.offset = offset;
        this.clamp = clamp;
        this.callback = callback;
    }

    private final void drawHeader(Canvas c, View child, View headerView) {
        c.save();
        // For example, a child top of 30 and a header height of 48 give a shift of -18 without
        // clamping, but 0 with it.
        if (clamp) {
            c.translate(0.0f, Math.max(0, child.getTop() - headerView.getHeight()));
        } else {
            c.translate(0.0f, child.getTop() - headerView.getHeight());
        }
        headerView.draw(c);
        c.restore();
    }

    private final void measureHeader(View header, ViewGroup parent) {
        // The width is forced to the parent's width and the height left unspecified, then
        // getChildMeasureSpec removes the parent padding and applies the header's own layout
        // params. Laying out at the origin lets drawHeader place the header purely by translating
        // the canvas.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(),
                header.getLayoutParams().width);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(),
                header.getLayoutParams().height);

        header.measure(childWidth, childHeight);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }

    private final RecyclerSectionHeaderBinding inflateBinding(RecyclerView parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return RecyclerSectionHeaderBinding.inflate(inflater, parent, false);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);

        HeaderCallback headerCallback = callback;
        // A null offset or null callback adds no space.
        if ((headerCallback != null && headerCallback.isSectionStart(pos)) && offset != null) {
            outRect.top = offset;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // A new header binding is inflated on every draw pass and shared by all headers drawn in
        // it; its text is changed before each draw.
        binding = inflateBinding(parent);
        headerText = binding.sectionText;

        measureHeader(binding.getRoot(), parent);

        // Starting from the empty string means the first visible child gets a header whenever its
        // title is not the empty string.
        CharSequence previousHeader = "";
        int childCount = parent.getChildCount();

        for (int layoutPos = 0; layoutPos < childCount; layoutPos++) {
            View child = parent.getChildAt(layoutPos);
            // A child with no adapter position yields RecyclerView.NO_POSITION, which is passed on
            // to the callback unchanged.
            int adapterPos = parent.getChildAdapterPosition(child);
            CharSequence title = callback != null ? callback.getHeaderText(adapterPos) : null;

            headerText.setText(title);

            // a header is drawn where the title changes or a new section starts
            if (!Objects.equals(previousHeader, title) || (callback != null && callback.isSectionStart(adapterPos))) {
                Objects.requireNonNull(child);
                drawHeader(c, child, binding.getRoot());
                previousHeader = title != null ? title.toString() : null;
            }
        }
    }

    public interface HeaderCallback {
        boolean isSectionStart(int position);
        CharSequence getHeaderText(int position);
    }
}
