/*
 * Fills a LazyListScope with one row per string and hands each row's drawing to
 * PaymentHistoryItemContent, which shares the same selection state.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

class LazyListBuilder(
    private val items: List<String>,
    private val state: MutableState<String>
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        val itemContent = PaymentHistoryItemContent(items, state)
        // With key null, rows are keyed by position, and NoKeySelector makes every row's
        // contentType null.
        scope.items(
            count = items.size,
            key = null,
            contentType = IndexedItemLookup(NoKeySelector, items),
            itemContent = { index -> with(itemContent) { renderItem(index) } }
        )
    }
}
