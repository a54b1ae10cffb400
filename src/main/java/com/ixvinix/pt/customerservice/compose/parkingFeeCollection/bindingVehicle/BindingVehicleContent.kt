/*
 * Wraps a view model and customer parameters in a composable function object, so a caller can hold
 * the screen as a value and invoke it to render ContentSection.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.bindingVehicle

import androidx.compose.runtime.Composable
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.bindingVehicle.presentation.BindingVehicleViewModel

internal class BindingVehicleContent(
    private val viewModel: BindingVehicleViewModel,
    private val customerParam: CustomerParam
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ContentSection(viewModel, customerParam)
    }
}
