/*
 * Holds typed references to a news section with two tabs plus a LargestItemHeightViewPager inside
 * its own container LinearLayout. Each tab is made of a text label, an underline view and a
 * wrapping row. inflate creates the tree without attaching it unless asked. bind then looks up the
 * eight children in a fixed nested order before building the binding.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.view.LargestItemHeightViewPager;

public final class NewDashboardNewsBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView newsTab1Bt;
    /**
     * Declared as a plain View, so the binding accepts whatever view type the layout puts under
     * this id.
     */
    @NonNull
    public final View newsTab1Line;
    @NonNull
    public final LinearLayout newsTab1Linear;
    @NonNull
    public final TextView newsTab2Bt;
    @NonNull
    public final View newsTab2Line;
    @NonNull
    public final LinearLayout newsTab2Linear;
    @NonNull
    public final LargestItemHeightViewPager newsViewPager;
    @NonNull
    public final LinearLayout viewPagerLayout;

    private NewDashboardNewsBinding(@NonNull LinearLayout rootView, @NonNull TextView newsTab1Bt, @NonNull View newsTab1Line, @NonNull LinearLayout newsTab1Linear, @NonNull TextView newsTab2Bt, @NonNull View newsTab2Line, @NonNull LinearLayout newsTab2Linear, @NonNull LargestItemHeightViewPager newsViewPager, @NonNull LinearLayout viewPagerLayout) {
        this.rootView = rootView;
        this.newsTab1Bt = newsTab1Bt;
        this.newsTab1Line = newsTab1Line;
        this.newsTab1Linear = newsTab1Linear;
        this.newsTab2Bt = newsTab2Bt;
        this.newsTab2Line = newsTab2Line;
        this.newsTab2Linear = newsTab2Linear;
        this.newsViewPager = newsViewPager;
        this.viewPagerLayout = viewPagerLayout;
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static NewDashboardNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent guides layout params only; adding happens in the next step when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.new_dashboard_news, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static NewDashboardNewsBinding bind(@NonNull View view) {
        // id is updated before every lookup, so when a lookup returns null the method drops out of
        // the nesting with id naming that child. For example, a missing newsViewPager leaves id at
        // R.id.newsViewPager after the six tab views were found.
        int id = R.id.news_Tab1_Bt;
        TextView newsTab1Bt = (TextView)ViewBindings.findChildViewById(view, R.id.news_Tab1_Bt);
        if (newsTab1Bt != null) {
            id = R.id.news_Tab1_Line;
            View newsTab1Line = ViewBindings.findChildViewById(view, R.id.news_Tab1_Line);
            if (newsTab1Line != null) {
                id = R.id.news_Tab1_Linear;
                LinearLayout newsTab1Linear = (LinearLayout)ViewBindings.findChildViewById(view, R.id.news_Tab1_Linear);
                if (newsTab1Linear != null) {
                    id = R.id.news_Tab2_Bt;
                    TextView newsTab2Bt = (TextView)ViewBindings.findChildViewById(view, R.id.news_Tab2_Bt);
                    if (newsTab2Bt != null) {
                        id = R.id.news_Tab2_Line;
                        View newsTab2Line = ViewBindings.findChildViewById(view, R.id.news_Tab2_Line);
                        if (newsTab2Line != null) {
                            id = R.id.news_Tab2_Linear;
                            LinearLayout newsTab2Linear = (LinearLayout)ViewBindings.findChildViewById(view, R.id.news_Tab2_Linear);
                            if (newsTab2Linear != null) {
                                id = R.id.newsViewPager;
                                LargestItemHeightViewPager newsViewPager = (LargestItemHeightViewPager)ViewBindings.findChildViewById(view, R.id.newsViewPager);
                                if (newsViewPager != null) {
                                    id = R.id.viewPager_Layout;
                                    LinearLayout viewPagerLayout = (LinearLayout)ViewBindings.findChildViewById(view, R.id.viewPager_Layout);
                                    if (viewPagerLayout != null) {
                                        // Only reached once all eight children exist; the root
                                        // must be a LinearLayout for the cast to succeed.
                                        return new NewDashboardNewsBinding((LinearLayout)view, newsTab1Bt, newsTab1Line, newsTab1Linear, newsTab2Bt, newsTab2Line, newsTab2Linear, newsViewPager, viewPagerLayout);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The failure is reported as a NullPointerException carrying the resource name, such as
        // one ending in news_Tab2_Line, instead of leaving a null field in the binding.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
