/*
 * Supplies the fragment's host activity on demand through requireActivity, which throws if the
 * fragment is not attached when invoked.
 */
package com.ixvinix.pt.customerservice.financial.presentation.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class ActivityProvider(fragment: Fragment) : Function0<FragmentActivity> {
    private val fragment: Fragment

    init {
        this.fragment = fragment
    }

    override fun invoke(): FragmentActivity {
        return this.fragment.requireActivity()
    }
}
