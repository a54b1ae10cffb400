package com.ixvinix.pt.customerservice.Fragment.Service

import androidx.fragment.app.Fragment

/** Owner-producer lambda — returns the given fragment itself. */
internal class ParentFragmentProvider(private val fragment: Fragment) : Function0<Fragment> { override fun invoke() = fragment }
