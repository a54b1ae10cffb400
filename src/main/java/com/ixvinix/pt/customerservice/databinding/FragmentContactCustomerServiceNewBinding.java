/*
 * Declares typed view fields for the fragment_contact_customer_service_new data-binding layout.
 * The class is abstract, so callers get it through the inflate overloads, and
 * ViewDataBinding.inflateInternal does the actual work. Its constructor forwards the binding
 * component, the root and the local field count to ViewDataBinding. It then stores seven views:
 * two text views, two ConstraintLayouts, two LinearLayouts and a ScrollView.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvinix.pt.customerservice.R;

public abstract class FragmentContactCustomerServiceNewBinding extends ViewDataBinding {

    @NonNull
    public final TextView headerText;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final LinearLayout listLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final ConstraintLayout bottomLayout;

    /**
     * Protected, so only a subclass can supply the views. _localFieldCount sizes ViewDataBinding's
     * table of observed fields and is passed through unchanged. The views arrive by position, so
     * swapping two arguments of the same type would compile but wire the wrong views.
     */
    protected FragmentContactCustomerServiceNewBinding(Object _bindingComponent, View _root,
                                                       int _localFieldCount,
                                                       TextView headerText,
                                                       ConstraintLayout contentLayout,
                                                       LinearLayout listLayout,
                                                       LinearLayout footerLayout,
                                                       ScrollView scrollView,
                                                       TextView footerText,
                                                       ConstraintLayout bottomLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerText = headerText;
        this.contentLayout = contentLayout;
        this.listLayout = listLayout;
        this.footerLayout = footerLayout;
        this.scrollView = scrollView;
        this.footerText = footerText;
        this.bottomLayout = bottomLayout;
    }

    /**
     * Takes no component, so callers who need their own DataBindingComponent must use the
     * four-argument overload.
     */
    public static FragmentContactCustomerServiceNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentContactCustomerServiceNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout under root, attaches it when attachToRoot is true,
        // and returns the binding that data binding builds for this layout, cast to this type.
        return ViewDataBinding.inflateInternal(
                inflater,
                R.layout.fragment_contact_customer_service_new,
                root,
                attachToRoot,
                component);
    }
}
