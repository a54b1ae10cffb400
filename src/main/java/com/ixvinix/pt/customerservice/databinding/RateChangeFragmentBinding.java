/*
 * Declares the data-binding holder for fragment_rate_change_new, which keeps a header image,
 * layout and text, an action title, a return control, a divider, a tab bar and a ViewPager2. The
 * class is abstract. Both inflate overloads end in ViewDataBinding.inflateInternal, which builds
 * the layout and returns the binding registered for it.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixvinix.pt.customerservice.R;

public abstract class RateChangeFragmentBinding extends ViewDataBinding {

    public final TextView actionTitle;
    public final View divider;
    public final ImageView headerImage;
    public final ConstraintLayout headerLayout;
    public final TextView headerText;
    /**
     * returnButton is declared as a TextView, not a Button.
     */
    public final TextView returnButton;
    /**
     * tabLayout is a ConstraintLayout, not a TabLayout; the material TabLayout widget is held in
     * tabs.
     */
    public final ConstraintLayout tabLayout;
    public final TabLayout tabs;
    public final ViewPager2 viewPager;

    /**
     * ViewDataBinding receives the component, the root and localFieldCount, and the nine views are
     * then stored in argument order.
     */
    protected RateChangeFragmentBinding(Object bindingComponent, View view, int localFieldCount, TextView textView, View view2, ImageView imageView, ConstraintLayout constraintLayout, TextView textView2, TextView textView3, ConstraintLayout constraintLayout2, TabLayout tabLayout, ViewPager2 viewPager2) {
        super(bindingComponent, view, localFieldCount);
        this.actionTitle = textView;
        this.divider = view2;
        this.headerImage = imageView;
        this.headerLayout = constraintLayout;
        this.headerText = textView2;
        this.returnButton = textView3;
        this.tabLayout = constraintLayout2;
        this.tabs = tabLayout;
        this.viewPager = viewPager2;
    }

    public static RateChangeFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Delegates to the four-argument overload with the default binding component.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static RateChangeFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        // The cast relies on the binding registered for fragment_rate_change_new extending this
        // class. attachToParent is passed through unchanged.
        return (RateChangeFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_rate_change_new, viewGroup, attachToParent, bindingComponent);
    }
}
