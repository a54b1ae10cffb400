/*
 * Hands back the same fragment on every call, so it can stand wherever a Function0<Fragment>
 * producer is required.
 */
package com.ixvinix.pt.customerservice.financial.presentation.ui

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(fragment: Fragment) : Function0<Fragment> {
    private val fragment: Fragment

    init {
        this.fragment = fragment
    }

    override fun invoke(): Fragment {
        return this.fragment
    }
}
