/*
 * Draws one row of a lazy list as the content lambda of an items block. It first records whether
 * the scope and index changed and skips the row when the composer allows it. Otherwise it shows
 * items[index] through vehicleCardItem, with an OpenVehicleCheckAction built for that item.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain

import android.app.Activity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.data.model.ParkingFeeAction
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.peresentation.ParkingFeeMainViewModel

class ParkingFeeItemContent(
        private val items: List<ParkingFeeAction>,
        private val customerParam: CustomerParam,
        private val activity: Activity,
        private val viewModel: ParkingFeeMainViewModel
) :
        (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(p1: LazyItemScope, index: Int, p2: Composer, p3: Int) {
        // Work out which parameters changed since the last composition
        var dirty = p3
        // If p3 holds no change state for the scope, ask the composer instead: 4 means changed and
        // 2 means unchanged.
        if (p3 and 6 == 0) {
            dirty = (if (p2.changed(p1)) 4 else 2) or p3
        }
        // The index is handled the same way, with 32 for changed and 16 for unchanged.
        if (p3 and 0x30 == 0) {
            dirty = dirty or (if (p2.changed(index)) 32 else 16)
        }
        // An unchanged scope and index give 2 + 16 = 18 of the 146 needed under mask 0x93. The
        // remaining bits must come from p3, and bit 0 must be clear.
        if (dirty and 0x93 == 146 && p2.skipping) {
            p2.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
            }
            // If index is outside the bounds of items, this throws.
            val item = items[index]
            vehicleCardItem(
                item,
                OpenVehicleCheckAction(customerParam, activity, viewModel, item),
                p2,
                0,
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

}
