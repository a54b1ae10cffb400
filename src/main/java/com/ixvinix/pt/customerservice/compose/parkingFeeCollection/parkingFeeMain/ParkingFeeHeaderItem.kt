/*
 * Composable lazy-list row for the top of the parking fee screen. It draws a full-width column,
 * inset 16dp at the start and 6dp at the top, holding the remaining balance card with the
 * bind-car-number button beneath it. A 20dp spacer follows the column. Balance values, activity,
 * customer and view model are vals set at construction, so showing changed values takes a new
 * instance. The item scope is passed along but the drawing code never reads it.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.peresentation.ParkingFeeMainViewModel

internal class ParkingFeeHeaderItem(
    private val remainingBalance: Int,
    private val remainingBalanceLimit: Int,
    private val activity: Activity,
    private val customer: CustomerParam,
    private val viewModel: ParkingFeeMainViewModel
) : @Composable LazyItemScope.() -> Unit {

    /**
     * Compose calls this as the item content; it only forwards the receiver scope to drawHeader.
     */
    @Composable
    override operator fun invoke(itemScope: LazyItemScope) {
        drawHeader(itemScope)
    }

    @Composable
    private fun drawHeader(lazyItemScope: LazyItemScope) {
        // Arrangement.Top stacks the card and then the button from the top, in the order they are
        // declared.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = 6.dp
                ),
            verticalArrangement = Arrangement.Top
        ) {
            // The card takes its own content height here.
            remainingBalanceCard(
                remainingBalance = remainingBalance,
                remainingBalanceLimit = remainingBalanceLimit,
                description = balanceDescriptionAlert,
                activity = activity,
                customer = customer,
                modifier = Modifier
            )
            // Drawn after the card so it sits beneath it, using the same view model, activity and
            // customer given to this item.
            drawBindCarNumberButton(viewModel, activity, customer)
        }
        // Fixed 20dp gap emitted after the column, inside the same lazy item.
        Spacer(modifier = Modifier.height(20.dp))
    }
}
