/*
 * Builds the rows of a lazy list for the parking fee main screen from values fixed at construction
 * and from the observed UI state. A header row always comes first. Then showVehicles, and whether
 * the state's records are empty, choose which rows follow. An error row is appended whenever the
 * state holds an error. Each row is drawn by a separate item class, which gets the activity, the
 * customer and the view model or navigation controller it needs.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain

import android.app.Activity
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.navigation.NavController
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.model.Vehicle
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.peresentation.ParkingFeeMainViewModel

internal class LazyColumnContent(
    private val showVehicles: Boolean,
    private val remainingBalance: Int,
    private val remainingBalanceLimit: Int,
    private val activity: Activity,
    private val customer: CustomerParam,
    private val viewModel: ParkingFeeMainViewModel,
    private val uiState: State<CallLimitUiState>,
    private val navController: NavController,
    private val vehicleList: List<Vehicle>

) : LazyListScope.() -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.buildLazyList()
    }

    private fun LazyListScope.buildLazyList() {
        item {
            ParkingFeeHeaderItem(
                remainingBalance = remainingBalance,
                remainingBalanceLimit = remainingBalanceLimit,
                activity = activity,
                customer = customer,
                viewModel = viewModel
            ).invoke(this)
        }

        when {
            (!showVehicles && uiState.value.records.isEmpty()) -> item {
                // Vehicles hidden and no records: only the shared header composable follows.
                ParkingFeeMainComposables.headerItem()
            }

            (!showVehicles && uiState.value.records.isNotEmpty()) -> item {
                // Vehicles hidden with at least one record: the record list row.
                ParkingRecordListItem(navController, activity, customer, uiState).invoke(this)
            }

            // With vehicles shown, the empty-records check moves into ParkingRecordsOrEmptyItem,
            // so two rows are added: the vehicle map, then the records or the empty result.
            showVehicles -> {
                item {
                    VehicleMapItem(vehicleList, activity, customer, viewModel, uiState).invoke(this)
                }
                item {
                    ParkingRecordsOrEmptyItem(navController, activity, customer, uiState).invoke(
                        this
                    )
                }
            }
        }

        // 共用：錯誤內容區塊
        if (uiState.value.error != null) {
            // Checked independently of the branch above, so an error row can follow any of the
            // three layouts.
            item {
                ParkingFeeMainComposables.errorContent()
            }
        }
    }
}
