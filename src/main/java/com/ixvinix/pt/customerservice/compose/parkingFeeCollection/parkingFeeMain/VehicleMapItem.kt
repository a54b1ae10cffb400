/*
 * Composable lazy-list row that draws the vehicle list layout. It uses the given vehicles, view
 * model, activity and customer. It also passes a map from license plate to automatic-payment
 * setting, built from the observed UI state's vehicles, which are separate from the vehicleList
 * argument.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain

import android.app.Activity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.model.Vehicle
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.peresentation.ParkingFeeMainViewModel

internal class VehicleMapItem(
    private val vehicleList: List<Vehicle>,
    private val activity: Activity,
    private val customer: CustomerParam,
    private val viewModel: ParkingFeeMainViewModel,
    private val uiState: State<CallLimitUiState>
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override operator fun invoke(itemScope: LazyItemScope) {
        drawVehicleMap(itemScope)
    }

    @Composable
    private fun drawVehicleMap(itemScope: LazyItemScope) {
        // A null automaticPayment counts as true. With duplicate plates, associate keeps the last
        // entry: two ABC-1234 rows with false and then null give ABC-1234 mapped to true.
        vehicleListLayout(
            vehicleList = vehicleList,
            viewModel = viewModel,
            autoPaymentByPlate = uiState.value.vehicles.associate { it.licensePlate to (it.automaticPayment ?: true) },
            activity = activity,
            customer = customer
        )
    }
}
