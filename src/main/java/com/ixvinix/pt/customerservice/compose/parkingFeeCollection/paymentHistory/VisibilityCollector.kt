/*
 * Receives load-more signals and calls loadNextPage on the view model only for true values; false
 * values are ignored and nothing else is done.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory

import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.presentation.PaymentHistoryViewModel
import kotlinx.coroutines.flow.FlowCollector

class VisibilityCollector(
    private val viewModel: PaymentHistoryViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            viewModel.loadNextPage()
        }
    }
}
