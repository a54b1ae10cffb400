/*
 * Suspending callback that asks the view model to load its data and then sets the shared
 * refreshing state to false; the scope argument is not used.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain

import androidx.compose.runtime.MutableState
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.peresentation.ParkingFeeMainViewModel
import kotlinx.coroutines.CoroutineScope

internal class CloseParkingFeeContinuation(
    private val viewModel: ParkingFeeMainViewModel,
    private val refreshing: MutableState<Boolean>
) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadData()
        // Cleared only after loadData returns, so the flag stays true while loading and is not
        // reset if loadData throws.
        refreshing.value = false
    }
}
