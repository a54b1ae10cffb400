/*
 * Composable lazy-list row that shows the recent payment section built from every record in the
 * observed UI state. Each record becomes a PaymentRecord, and the whole list is wrapped as
 * MultipleRecords. There is no empty check, so an empty list would still be passed as
 * MultipleRecords. LazyColumnContent only uses this row when records exist and vehicles are
 * hidden.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain

import android.app.Activity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavController
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.data.model.ParkingRecordResult
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.data.model.PaymentRecord

internal class ParkingRecordListItem(
    private val navController: NavController,
    private val activity: Activity,
    private val customer: CustomerParam,
    private val uiState: State<CallLimitUiState>
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override operator fun invoke(itemScope: LazyItemScope) {
        drawRecords(itemScope)
    }

    @Composable
    private fun drawRecords(lazyItemScope: LazyItemScope) {
        // Reading uiState.value during composition means a change to the records recomposes this
        // row.
        recentPayment(
            ParkingRecordResult.MultipleRecords(
                uiState.value.records.map {
                    // A null amount becomes 0. Dates, plate, town and ticket number are taken as
                    // given. For example, a record with amount null shows 0.
                    PaymentRecord(
                        timeOfPayment = it.ticketSimpleDate,
                        paymentPlate = it.vehicle.licensePlate,
                        paymentTown = it.city.location,
                        checkoutDate = it.transSimpleDate,
                        ticketNum = it.ticketNum,
                        amount = it.amount ?: 0,
                    )
                }
            ),
            navController,
            activity,
            customer
        )
    }
}
