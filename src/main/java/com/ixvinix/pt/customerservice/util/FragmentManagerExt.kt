/*
 * Lets a FragmentManager be the receiver of FragmentUtils.hideAndReplaceFragment, forwarding every
 * argument unchanged.
 */
package com.ixvinix.pt.customerservice.util

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Hides currentFragment and adds fragment into the container layoutId (see
 * FragmentUtils.hideAndReplaceFragment).
 */
fun FragmentManager.hideAndReplaceFragment(
    currentFragment: Fragment?,
    fragment: Fragment,
    layoutId: Int,
    bundle: Bundle?,
    toBackStack: Boolean,
    checkRepeat: Boolean,
    isAllowingStateLoss: Boolean
) {
    // The receiver goes first, as the manager argument, and the other arguments keep their order.
    FragmentUtils.hideAndReplaceFragment(this, currentFragment, fragment, layoutId, bundle, toBackStack, checkRepeat, isAllowingStateLoss)
}
