/*
 * Casts the result of the wrapped function to a ViewModelStoreOwner. Wrapped in a lazy, it fixes
 * which owner supplies the store, extras and factory.
 */
package com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OwnerProvider extends Lambda implements Function0 {
    final Function0 provider;

    public OwnerProvider(Function0 provider) {
        super(0);
        this.provider = provider;
    }

    public final ViewModelStoreOwner invoke() {
        // Throws ClassCastException if the wrapped function returns something that is not an
        // owner.
        return (ViewModelStoreOwner) this.provider.invoke();
    }
}
