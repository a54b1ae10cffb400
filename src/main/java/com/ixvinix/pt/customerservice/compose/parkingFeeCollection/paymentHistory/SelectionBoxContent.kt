/*
 * Renders the choices as a full-width LazyColumn whose rows come from LazyListBuilder, all bound
 * to one selection state.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth

class SelectionBoxContent(
    private val items: List<String>,
    private val state: MutableState<String>
) {
    @Composable
    fun renderSelectionBox() {
        LazyColumn(
            modifier = Modifier.fillMaxWidth()
        ) {
            val builder = LazyListBuilder(items, state)
            // Calling the builder with the column's scope adds the rows there.
            builder(this)
        }
    }
}
