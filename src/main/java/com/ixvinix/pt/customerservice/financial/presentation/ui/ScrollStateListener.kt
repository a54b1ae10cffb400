package com.ixvinix.pt.customerservice.financial.presentation.ui

import androidx.recyclerview.widget.RecyclerView
import com.ixvinix.pt.customerservice.Fragment.Discount.SmoothLinearLayoutManager

/**
 * Banner list scroll listener: once scrolling stops, the first visible banner becomes the
 * fragment's current page, so auto-scroll continues from where the user left it. Positions of zero
 * or less leave the page unchanged.
 */
internal class ScrollStateListener(
    private val manager: SmoothLinearLayoutManager,
    private val fragment: FinancialServicesFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && manager.findFirstVisibleItemPosition() > 0) {
            fragment.currentPage = manager.findFirstVisibleItemPosition()
        }
    }
}
