/*
 * Decides whether the payment history list should ask for its next page, by combining the list's
 * scroll position with the more-data and loading flags in the UI state.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.presentation.PaymentHistoryUiState

class HasMoreItemsCheck(
    private val listState: LazyListState,
    private val uiState: State<PaymentHistoryUiState>
) : () -> Boolean {
    override fun invoke(): Boolean {
        val layoutInfo = listState.layoutInfo
        val totalCount = layoutInfo.totalItemsCount
        val lastVisibleIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
        // Example: with 20 items lastIndex is 15, so a last visible index of 15 gives 16 > 15
        // (true) and 14 gives false; an empty list makes lastIndex -5, so the position test is
        // true.
        val lastIndex = totalCount - 5
        // 滚动到距末尾5项以内，且还有更多数据、未在加载中时返回 true
        val shouldLoadMore = lastVisibleIndex + 1 > lastIndex
        return shouldLoadMore && uiState.value.hasMoreData && !uiState.value.isLoading
    }
}
