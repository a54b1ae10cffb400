/*
 * Draws section headers over a RecyclerView and adds extra top space above items that the callback
 * marks as headers. On each draw pass it inflates a fresh header view. For every visible child,
 * top to bottom, it fills that view with the callback's title and subtitle for the child's
 * position. It measures and paints the header just above the child whenever the title differs from
 * the last one drawn, or the position is a header. Because the first visible child is compared
 * against an empty title, the top of the list normally carries a header. In pinned mode that
 * header is held at y 0.
 */
package com.ixvinix.pt.customerservice.Fragment.DCB.Auto;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.databinding.DcbRecyclerSectionHeaderBinding;

import kotlin.jvm.internal.Intrinsics;

public final class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    /**
     * When null, header items get no extra top offset.
     */
    private final Integer headerTopPadding;
    /**
     * Selects whether drawHeader clamps the header so it never goes above the top edge.
     */
    private final boolean pinned;
    private final HeaderCallback callback;
    /**
     * Replaced on every onDrawOver pass, and the two text views below point into it.
     */
    private DcbRecyclerSectionHeaderBinding headerBinding;
    private TextView headerTitle;
    private TextView headerSubtitle;

    public StickyHeaderDecoration(Integer topPadding, boolean pinned, HeaderCallback callback) {
        this.headerTopPadding = topPadding;
        this.pinned = pinned;
        this.callback = callback;
    }


    /**
     * Places the header's bottom edge at the child's top. If the child's top is 120 and the header
     * is 48 tall, it draws at 72. With the child's top at 30 the value is -18: pinned clamps it to
     * 0 and the header sits at the top, while unpinned draws it partly off-screen. Save and
     * restore keep the translation from affecting other drawing.
     */
    private final void drawHeader(Canvas canvas, View currentChild, View header) {
        canvas.save();
        if (this.pinned) {
            canvas.translate(0.0F, (float) Math.max(0, currentChild.getTop() - header.getHeight()));
        } else {
            canvas.translate(0.0F, (float) (currentChild.getTop() - header.getHeight()));
        }

        header.draw(canvas);
        canvas.restore();
    }

    /**
     * The width is exact to the parent width less horizontal padding, and the height is unbounded,
     * so the header gets its wrapped height. It is laid out at 0,0 because it is never attached to
     * a parent, and draw needs bounds.
     */
    private final void measureHeader(View header, ViewGroup parent) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        int childWidthSpec = parent.getPaddingLeft() + parent.getPaddingRight();
        Intrinsics.checkNotNull(header);
        widthSpec = ViewGroup.getChildMeasureSpec(widthSpec, childWidthSpec, header.getLayoutParams().width);
        // The same local now holds the vertical padding for the height spec.
        childWidthSpec = parent.getPaddingTop() + parent.getPaddingBottom();
        heightSpec = ViewGroup.getChildMeasureSpec(heightSpec, childWidthSpec, header.getLayoutParams().height);
        header.measure(widthSpec, heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }

    private final DcbRecyclerSectionHeaderBinding inflateHeader(RecyclerView parent) {
        DcbRecyclerSectionHeaderBinding inflate = DcbRecyclerSectionHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return inflate;
    }


    /**
     * Only header positions change: their top offset becomes headerTopPadding, which leaves room
     * for the header drawn above them. Other sides keep what the base class set.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.getItemOffsets(outRect, view, parent, state);
        // This can be RecyclerView.NO_POSITION for a view being removed, and it is passed to the
        // callback as is.
        int pos = parent.getChildAdapterPosition(view);
        HeaderCallback headerCallback = this.callback;
        if (headerCallback != null && headerCallback.isHeader(pos)) {
            Integer topPadding = this.headerTopPadding;
            if (topPadding != null) {
                outRect.top = topPadding;
            }
        }
    }


    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.onDrawOver(canvas, parent, state);
        // One view is inflated per frame and reused for every header drawn in this pass, so it is
        // re-measured before each draw.
        headerBinding = inflateHeader(parent);
        TextView titleView = headerBinding.sectionText;
        headerTitle = titleView;
        headerSubtitle = headerBinding.rightText;
        int childCount = parent.getChildCount();
        // Starting from an empty title means the first visible child draws a header unless its
        // title equals the empty string and it is not a header position.
        CharSequence title = "";

        for (int i = 0; i < childCount; ++i) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            HeaderCallback headerCallback = callback;
            CharSequence currentTitle = (headerCallback != null) ?  headerCallback.getHeaderTitle(position) : null;
            HeaderCallback headerCallback2 = callback;
            CharSequence currentSubtitle = (headerCallback2 != null) ?  headerCallback2.getHeaderSubtitle(position) : null;

            TextView textView = headerTitle;
            Intrinsics.checkNotNull(textView);
            // The texts are set before the skip check, but they only show when this child's header
            // is drawn below.
            textView.setText(currentTitle);
            textView =  headerSubtitle;
            Intrinsics.checkNotNull(textView);
            textView.setText(currentSubtitle);

            // Draw a header only when the title changes or the item starts a section
            if (Intrinsics.areEqual(title, currentTitle)) {
                HeaderCallback headerCallback3 = callback;
                if (!(headerCallback3 != null && headerCallback3.isHeader(position))) {
                    continue;
                }
            }

            Intrinsics.checkNotNull(view);
            View header = headerBinding.getRoot();

            Intrinsics.checkNotNull(header);
            // Measured with this section's words, so the total beside the month gets its width
            measureHeader(header, parent);
            drawHeader(canvas, view, header);
            // Remembered as a String, so the following children with the same title skip drawing.
            title = String.valueOf(currentTitle);
        }

    }

    /**
     * The positions passed here are adapter positions of the visible children.
     */
    public interface HeaderCallback {
        boolean isHeader(int position);

        CharSequence getHeaderTitle(int position);

        CharSequence getHeaderSubtitle(int position);
    }
}
