/*
 * Function0 that hands back the fragment it was constructed with, unchanged.
 */
package com.ixvinix.pt.customerservice.Fragment.bill

import androidx.fragment.app.Fragment

class FragmentSupplier(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
