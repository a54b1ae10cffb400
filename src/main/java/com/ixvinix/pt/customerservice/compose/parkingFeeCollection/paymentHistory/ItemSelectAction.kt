/*
 * Click handler that writes its item into the shared selection state and replaces any earlier
 * selection.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory

import androidx.compose.runtime.MutableState

/**
 * 用于处理列表项的点击选择逻辑
 */
internal class ItemSelectAction(
    private val item: String,
    private val state: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        state.value = item
    }
}
