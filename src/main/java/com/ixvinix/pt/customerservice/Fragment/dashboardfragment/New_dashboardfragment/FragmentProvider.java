/*
 * Zero-argument function that returns the fragment it was built with; OwnerProvider calls it to
 * obtain the view model store owner.
 */
package com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda implements Function0 {
    final Fragment fragment;

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    public final Fragment invoke() {
        return fragment;
    }
}
