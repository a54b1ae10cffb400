/*
 * Binds the fragment_dcb_detail_search_list layout under a RelativeLayout root: three date texts,
 * an image, a period container with its title, a no-data container and a list area. inflate builds
 * and optionally attaches the tree, then bind resolves nine children by id in a fixed order. The
 * first missing id stops the chain and is reported in the thrown exception.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentDcbDetailSearchListBinding {

    @NonNull
    public final TextView dateEnd;

    @NonNull
    public final TextView dateStart;

    @NonNull
    public final TextView dateTo;

    @NonNull
    public final ImageView image;

    /**
     * Bound from R.id.message_noData. Both this and recyclerViewLayout are ConstraintLayouts, so
     * the caller can switch between them.
     */
    @NonNull
    public final ConstraintLayout messageNoData;

    @NonNull
    public final ConstraintLayout period;

    @NonNull
    public final TextView periodTitle;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Bound from R.id.recycler_View and typed ConstraintLayout. The RecyclerView field comes from
     * R.id.recyclerview, an id that differs only in case, so the two must not be swapped.
     */
    @NonNull
    public final ConstraintLayout recyclerViewLayout;

    @NonNull
    private final RelativeLayout rootView;

    /**
     * Parameter order differs from field declaration order: recyclerViewLayout comes before
     * recyclerView, matching the argument order used in bind.
     */
    private FragmentDcbDetailSearchListBinding(@NonNull RelativeLayout rootView, @NonNull TextView dateEnd, @NonNull TextView dateStart, @NonNull TextView dateTo, @NonNull ImageView image, @NonNull ConstraintLayout messageNoData, @NonNull ConstraintLayout period, @NonNull TextView periodTitle, @NonNull ConstraintLayout recyclerViewLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.dateEnd = dateEnd;
        this.dateStart = dateStart;
        this.dateTo = dateTo;
        this.image = image;
        this.messageNoData = messageNoData;
        this.period = period;
        this.periodTitle = periodTitle;
        this.recyclerViewLayout = recyclerViewLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static FragmentDcbDetailSearchListBinding bind(@NonNull View rootView) {
        // i10 tracks the id under lookup; it advances only after a non-null result, so the error
        // names the first missing view in the order date_end, date_start, date_to, image,
        // message_noData, period, period_title, recycler_View, recyclerview.
        int i10 = R.id.date_end;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i10);
        if (textView != null) {
            i10 = R.id.date_start;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, i10);
            if (textView2 != null) {
                i10 = R.id.date_to;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, i10);
                if (textView3 != null) {
                    i10 = R.id.image;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, i10);
                    if (imageView != null) {
                        i10 = R.id.message_noData;
                        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i10);
                        if (constraintLayout != null) {
                            i10 = R.id.period;
                            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i10);
                            if (constraintLayout2 != null) {
                                i10 = R.id.period_title;
                                TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, i10);
                                if (textView4 != null) {
                                    // This id is cast to ConstraintLayout; the next one,
                                    // recyclerview, is cast to RecyclerView.
                                    i10 = R.id.recycler_View;
                                    ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i10);
                                    if (constraintLayout3 != null) {
                                        i10 = R.id.recyclerview;
                                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, i10);
                                        if (recyclerView != null) {
                                            // The root must be a RelativeLayout, otherwise this
                                            // cast throws ClassCastException.
                                            return new FragmentDcbDetailSearchListBinding((RelativeLayout) rootView, textView, textView2, textView3, imageView, constraintLayout, constraintLayout2, textView4, constraintLayout3, recyclerView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. getResourceName converts i10 into the full resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i10)));
    }

    @NonNull
    public static FragmentDcbDetailSearchListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the layout root, not the parent, because attachToRoot is false. An
        // attachToParent of true with a null parent throws NullPointerException at addView.
        View view = inflater.inflate(R.layout.fragment_dcb_detail_search_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
