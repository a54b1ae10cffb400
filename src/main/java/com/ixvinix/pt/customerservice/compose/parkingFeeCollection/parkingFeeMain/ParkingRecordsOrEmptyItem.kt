/*
 * Composable lazy-list row for the recent payment section, used when vehicles are shown. It reads
 * the records from the observed UI state. When there are none it passes recentPayment the Empty
 * result. Otherwise it passes a MultipleRecords list built the same way as in
 * ParkingRecordListItem. The navigation controller, activity and customer are passed through
 * unchanged.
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

internal class ParkingRecordsOrEmptyItem(
    private val navController: NavController,
    private val activity: Activity,
    private val customer: CustomerParam,
    private val uiState: State<CallLimitUiState>
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override operator fun invoke(itemScope: LazyItemScope) {
        drawRecordsOrEmpty(itemScope)
    }

    @Composable
    private fun drawRecordsOrEmpty(itemScope: LazyItemScope) {
        when {
            // An empty list always takes this branch, so MultipleRecords is never built with zero
            // entries here.
            uiState.value.records.isEmpty() -> recentPayment(
                ParkingRecordResult.Empty,
                navController,
                activity,
                customer
            )

            else -> recentPayment(
                ParkingRecordResult.MultipleRecords(
                    uiState.value.records.map {
                        // A null amount maps to 0. For example, records with amounts 120 and null
                        // give PaymentRecords of 120 and 0, in the same order.
                        PaymentRecord(
                            timeOfPayment = it.ticketSimpleDate,
                            paymentPlate = it.vehicle.licensePlate,
                            paymentTown = it.city.location,
                            checkoutDate = it.transSimpleDate,
                            ticketNum = it.ticketNum,
                            amount = it.amount ?: 0,
                        )
                    },


                ),
                navController,
                activity,
                customer
            )
        }
    }
}
