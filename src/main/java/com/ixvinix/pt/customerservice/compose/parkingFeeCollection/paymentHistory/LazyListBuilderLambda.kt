/*
 * Supplies the item list for the payment history LazyColumn as a function over LazyListScope. Each
 * invocation adds four items in a fixed order: the filter surface, the period summary, the record
 * card and a final item. Each of the first three builds a fresh wrapper around the shared uiState;
 * the filter item also passes the tracking and ViewModel dependencies.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory

import android.app.Activity
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.presentation.PaymentHistoryViewModel

/**
 * ✅ LazyColumn Builder Lambda
 */
internal class LazyListBuilderLambda(
    private val uiState: State<PaymentHistoryUiState>,
    private val customerParam: CustomerParam,
    private val activity: Activity,
    private val viewModel: PaymentHistoryViewModel
) : Function1<LazyListScope, Unit> {

    override fun invoke(builder: LazyListScope) {
        // Keys are null, so items are identified by position, and reordering these calls changes
        // which item Compose treats as which.
        builder.item(
            contentType = null,
            key = null
        ) {
            SurfaceItemLambda(uiState, customerParam, activity, viewModel).Content()
        }

        builder.item(
            contentType = null,
            key = null
        ) {
            SummaryTextItemLambda(uiState).Content()
        }

        builder.item(
            contentType = null,
            key = null
        ) {
            CardItemLambda(uiState).Content()
        }

        builder.item(
            contentType = null,
            key = null,
            content = ComposableSingletonsPaymentHistoryScreenKt.lastItemContent
        )
    }
}
