/*
 * Returns the ViewModelStore of the owner resolved by the shared lazy. The view model lazy reads
 * it to find or hold the DcbViewModel instance.
 */
package com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewModelStore;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    final Lazy ownerLazy;

    public ViewModelStoreProvider(Lazy ownerLazy) {
        super(0);
        this.ownerLazy = ownerLazy;
    }

    public final ViewModelStore invoke() {
        // Reading the lazy here may be the call that first resolves the owner.
        return ((ViewModelStoreOwner) this.ownerLazy.getValue()).getViewModelStore();
    }
}
