/*
 * Asks for the next page whenever HasMoreItemsCheck turns true, re-reading the list state and UI
 * state as they change.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.presentation.PaymentHistoryUiState
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.presentation.PaymentHistoryViewModel

suspend fun observeVisibility(
    listState: LazyListState,
    uiState: State<PaymentHistoryUiState>,
    viewModel: PaymentHistoryViewModel
) {
    // snapshotFlow emits only when the result changes, so each false-to-true change triggers one
    // load; collect suspends until its coroutine is cancelled.
    snapshotFlow(HasMoreItemsCheck(listState, uiState))
        .collect(VisibilityCollector(viewModel))
}
