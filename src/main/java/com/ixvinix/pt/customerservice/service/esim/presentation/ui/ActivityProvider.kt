package com.ixvinix.pt.customerservice.service.esim.presentation.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

// 一個函式類別，持有 Fragment 參照並回傳 Activity
class ActivityProvider(private val fragment: Fragment) : () -> FragmentActivity {
    /**
     * Called only when the lazy ViewModel is first read, not when the fragment is constructed.
     */
    override fun invoke(): FragmentActivity {
        // requireActivity 會回傳非 null，若未 attach 則拋出例外
        return fragment.requireActivity()
    }
}
