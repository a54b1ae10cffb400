/*
 * Returns the fragment captured at construction on each invoke, acting as a fixed
 * Function0<Fragment> producer.
 */
package com.ixvinix.pt.customerservice.financial.presentation.ui

import androidx.fragment.app.Fragment

class FragmentProvider2(fragment: Fragment) : Function0<Fragment> {
    private val fragment: Fragment

    init {
        this.fragment = fragment
    }

    override fun invoke(): Fragment {
        return this.fragment
    }
}
