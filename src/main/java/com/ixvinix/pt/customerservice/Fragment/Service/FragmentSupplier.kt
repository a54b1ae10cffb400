/*
 * Function object that returns the same wrapped fragment on every call.
 */
package com.ixvinix.pt.customerservice.Fragment.Service

import androidx.fragment.app.Fragment

class FragmentSupplier(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
