/*
 * Function0 that returns the fragment it was built with, unchanged, on every call.
 */
package com.ixvinix.pt.customerservice.Fragment.bill

import androidx.fragment.app.Fragment

class FragmentProviderSupplier(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
