/*
 * Holds the state for the vehicle binding screen and fills it from repository flows.
 * fetchVehicleStatus collects a parking-fee query and sorts its items by status into bound,
 * pending and failed city lists. updateRequest collects a service update and raises a bind or
 * delete success flag. Loading, error and success outcomes live in one StateFlow of
 * BindingVehicleUiState, while the city lists and the selected vehicle are separate Compose
 * states. Screens read the flags and call clearState once they have handled them, since no other
 * method sets them back to false.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.bindingVehicle.presentation

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.CustomerServiceApplication
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.addVehicle.data.model.UpdateParkingServiceRequest
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.model.Vehicle
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.model.response.GetParkingInfoDetailResponse.ParkingData
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.repository.ParkingFeeRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BindingVehicleViewModel(
    private val repository: ParkingFeeRepository
) : ViewModel() {

    /**
     * Every change goes through update with copy, so each emission changes only the fields it
     * names and leaves the rest in place, such as an earlier isError.
     */
    private val _uiState = MutableStateFlow(BindingVehicleUiState())
    val uiState: StateFlow<BindingVehicleUiState> = _uiState.asStateFlow()

    private val vehicleEvent = mutableStateOf<Vehicle?>(null)
    val selectedVehicle = mutableStateOf<Vehicle?>(null)

    /**
     * These lists are replaced, not appended to, on each successful fetch; they start empty and
     * keep their old contents when a fetch fails.
     */
    val boundCities = mutableStateOf<List<ParkingData>>(emptyList())
    val pendingCities = mutableStateOf<List<ParkingData>>(emptyList())
    val failedCities = mutableStateOf<List<ParkingData>>(emptyList())

    fun fetchVehicleStatus(plate: String, productPriceCode: String) {
        viewModelScope.launch {
            // Each emitted result is handled in order inside one coroutine per call; calling again
            // starts another collection alongside any that is still running.
            repository.queryParkingFee(plate, productPriceCode).collect { result ->
                when (result) {
                    is ApiResult.Loading -> _uiState.update { current ->
                        current.copy(isLoading = true)
                    }
                    is ApiResult.Success -> {
                        // A missing app or data yields an empty list, which clears all three
                        // lists. Example: items A:Y, B:F, C:W, D:Y give bound [A, D], pending [C]
                        // and failed [B]; an item with any other status lands in no list.
                        val items = result.data.app?.data.orEmpty()
                        boundCities.value = items.filter { it.status == "Y" }
                        pendingCities.value = items.filter { it.status == "W" }
                        failedCities.value = items.filter { it.status == "F" }
                        _uiState.update { current -> current.copy(isLoading = false) }
                    }
                    is ApiResult.Error -> {
                        // Uses the server message, or the localized payment error text from the
                        // current activity when the message is null.
                        _uiState.update { current ->
                            current.copy(
                                isLoading = false,
                                isError = true,
                                errMsgDesc = result.message ?: CustomerServiceApplication.getCurrentActivity().getString(R.string.payment_error_alert_content)
                            )
                        }
                    }
                    is ApiResult.Exception -> {
                        // Exceptions are reported the same way as API errors.
                        _uiState.update { current ->
                            current.copy(
                                isLoading = false,
                                isError = true,
                                errMsgDesc = result.message ?: CustomerServiceApplication.getCurrentActivity().getString(R.string.payment_error_alert_content)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Both lists follow failedCities order, so the id and the name at the same index come from
     * the same item.
     */
    val linkedCities: List<String> get() = failedCities.value.map { it.productPriceId }

    val failedCityNames: List<String> get() = failedCities.value.map { it.productPriceName }

    /**
     * Resets the outcome flags and the message but leaves isLoading untouched.
     */
    fun clearState() {
        _uiState.update { current ->
            current.copy(
                isBindingSuccess = false,
                isDeleteSuccess = false,
                isError = false,
                errMsgDesc = ""
            )
        }
    }

    /**
     * isBind and isDel choose which success flag a Success result sets; when both are true, isBind
     * wins.
     */
    fun updateRequest(request: UpdateParkingServiceRequest, isBind: Boolean = false, isDel: Boolean = false) {
        viewModelScope.launch {
            repository.updateParkingService(request).collect { result ->
                when (result) {
                    is ApiResult.Loading -> _uiState.update { current ->
                        current.copy(isLoading = true)
                    }
                    is ApiResult.Success -> {
                        _uiState.update { current ->
                            if (isBind) {
                                // Like the delete branch, this one clears isLoading.
                                current.copy(isLoading = false, isBindingSuccess = true)
                            } else if (isDel) {
                                current.copy(isLoading = false, isDeleteSuccess = true)
                            } else {
                                // With neither flag set, a Success result returns the state
                                // unchanged.
                                current
                            }
                        }
                    }
                    is ApiResult.Error -> {
                        // Unlike fetchVehicleStatus, a null message becomes an empty string rather
                        // than a fallback text.
                        _uiState.update { current ->
                            current.copy(
                                isLoading = false,
                                isError = true,
                                errMsgDesc = result.message ?: ""
                            )
                        }
                    }
                    else -> {
                        // Reached for any result not matched above, such as ApiResult.Exception;
                        // the error flag is set while errMsgDesc keeps its previous value.
                        AppLog.logDebug(TAG, "updateParkingService resultState = $result")
                        _uiState.update { current ->
                            current.copy(isLoading = false, isError = true)
                        }
                    }
                }
            }
        }
    }

    /**
     * The selection is kept in Compose state, so composables that read it recompose when it
     * changes.
     */
    fun setVehicle(vehicle: Vehicle) {
        selectedVehicle.value = vehicle
    }

    companion object {
        private val TAG = BindingVehicleViewModel::class.java.simpleName
    }
}
