/*
 * Function0 that returns the fragment given at construction, unchanged, on every call.
 */
package com.ixvinix.pt.customerservice.Fragment.bill

import androidx.fragment.app.Fragment

class FragmentProviderSupplierWithDefault(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
