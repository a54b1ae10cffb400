package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.addVehicle.presentation

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvinix.pt.customerservice.CustomerServiceApplication
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.addVehicle.data.model.ParkingFeeConfigResponse
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.addVehicle.data.model.UpdateParkingServiceRequest
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.model.Vehicle
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.model.VehicleType
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.viewmodel.ParkingFeeCollectionViewModel
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.repository.ParkingFeeRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * View model for the Add Vehicle screen. Manages UI state, input validation,
 * and backend integration for adding vehicles to the parking fee system.
 */
class AddVehicleViewModel(
    private val repository: ParkingFeeRepository
) : ViewModel() {

    private val uiStateMutable = MutableStateFlow(AddVehicleUiState())

    /** Public state flow representing the UI state of the Add Vehicle screen. */
    val uiState: StateFlow<AddVehicleUiState> = uiStateMutable.asStateFlow()

    /** Form field for mini electric vehicle license plate input. */
    val plateNumber = mutableStateOf("")

    /** Primary form fields used for license plate input for cars and motorcycles. */
    val partOne = mutableStateOf("")
    val partTwo = mutableStateOf("")

    /** Current validation error message (null if valid). */
    val errorMessage = mutableStateOf<String?>(null)

    /** Current vehicle type selected by the user. Defaults to [VehicleType.CAR]. */
    private val vehicleType = mutableStateOf(VehicleType.CAR)

    /** True if the current form passes validation. */
    val formValid = mutableStateOf(false)

    /** True if the "Add" button should be enabled (based on input content). */
    val canSubmit = mutableStateOf(false)

    /** Set to true once the entered plate passed the duplicate binding check. */
    val addSucceeded = mutableStateOf(false)

    /** Vehicles already registered, used to detect duplicate bindings. */
    var cities: List<Vehicle> = emptyList()

    companion object {
        private val TAG = AddVehicleViewModel::class.java.simpleName
    }

    // region Internal Validation Logic

    private fun setVehicleType(newType: VehicleType) {
        vehicleType.value = newType
    }

    /**
     * This only clears an error once the input is valid. New errors are set only by
     * `validateInput`.
     */
    private fun clearPartsError() {
        if (arePartsValid()) {
            errorMessage.value = null
        }
    }

    private fun clearPlateError() {
        if (isPlateValid()) {
            errorMessage.value = null
        }
    }

    /** Checks if both license plate input fields meet minimum length requirements. */
    private fun arePartsValid(): Boolean {
        // Each part needs at least two characters. "AB" and "12" pass, but "A" and "1234" fail.
        // Only length is checked, not the kind of character.
        return partOne.value.length > 1 && partTwo.value.length > 1
    }

    /** Checks if the mini electric vehicle license plate meets the required format. */
    private fun isPlateValid(): Boolean {
        // Only the length is checked, and it must be exactly 7. Six or eight characters both fail.
        return plateNumber.value.length == 7
    }

    // endregion

    // region Public API – State Management

    /** Resets error or success flags in the UI state. */
    fun resetInput() {
        // Only the outcome flags are cleared. The loaded wording and vehicle list are kept.
        uiStateMutable.update {
            it.copy(isSuccess = false, isError = false, errMsgDesc = "")
        }
    }

    /**
     * Stores cached data (cities and wording) in the UI state.
     *
     * @param cacheCities The cached city list.
     * @param cacheAddVehicleWording The wording to display on the screen.
     */
    fun setCacheData(cacheCities: List<String>, cacheAddVehicleWording: String) {
        uiStateMutable.update {
            it.copy(
                addVehicleWording = cacheAddVehicleWording,
                citiesOrder = cacheCities
            )
        }
    }

    // endregion

    // region Public API – Input and Validation

    /** Enables submit button if input is not empty. */
    fun updateSubmitEnabled() {
        val type = getVehicleType()
        canSubmit.value = if (type == VehicleType.MINI_ELECTRIC_VEHICLE) {
            plateNumber.value.isNotEmpty()
        } else {
            // One non-empty part is enough to enable submit. `validateInput` then reports parts
            // that are too short.
            partOne.value.isNotEmpty() || partTwo.value.isNotEmpty()
        }
    }

    /** Validates the form inputs based on vehicle type and updates error message/state. */
    fun validateInput() {
        val type = getVehicleType()
        if (type == VehicleType.MINI_ELECTRIC_VEHICLE) {
            errorMessage.value = if (!isPlateValid()) {
                CustomerServiceApplication.currentActivity.getString(R.string.must_be_seven_alphanumeric)
            } else {
                null
            }
        } else {
            errorMessage.value = if (!arePartsValid()) {
                CustomerServiceApplication.currentActivity.getString(R.string.at_least_two_alphanumeric)
            } else {
                null
            }
        }
        // `formValid` always matches the absence of an error message after validation.
        formValid.value = (errorMessage.value == null)
    }

    /** Checks for duplicate vehicle bindings and updates UI with an error message if needed. */
    fun checkDuplicateBinding() {
        // True when no vehicle in `cities` already has this plate. The check reads `cities`, not
        // `citiesOrder` in the UI state.
        val bindCar = cities.none { item ->
            item.licensePlate == getFullPlate()
        }

        if (bindCar) {
            addSucceeded.value = true
        } else {
            uiStateMutable.update {
                it.copy(
                    isError = true,
                    errMsgDesc = CustomerServiceApplication.currentActivity.getString(
                        R.string.parking_fee_duplicate_binding_error_content,
                        getVehicleTypeName(),
                        getFullPlate()
                    )
                )
            }
        }
    }

    /** Builds the request payload for adding a vehicle. */
    fun buildUpdateRequest(): UpdateParkingServiceRequest {
        // The request always holds exactly one entry, built from the current type and plate.
        return UpdateParkingServiceRequest(
            parkingVos = listOf(
                UpdateParkingServiceRequest.ParkingVo(
                    carKind = getVehicleType().code,
                    autoCharge = "Y",
                    tranCode = "A",
                    carId = getFullPlate()
                )
            )
        )
    }

    // endregion

    // region Public API – Backend Data Fetching

    /**
     * Fetches parking configuration data and the add-vehicle wording from the backend
     * concurrently, and updates UI state on success or failure.
     */
    fun fetchParkingData() {
        viewModelScope.launch {
            // `isLoading` is set back to false on both the success and the error path.
            uiStateMutable.update { it.copy(isLoading = true) }

            // Both requests run at once. Each waits for the first result that is not Loading. If a
            // flow ends without one, `first` throws.
            val parkingVehiclesDeferred = async { repository.fetchParkingVehicles().first { r -> r !is ApiResult.Loading } }
            val parkingRulesDeferred = async { repository.fetchParkingRules().first { r -> r !is ApiResult.Loading } }

            val parkingVehicles = parkingVehiclesDeferred.await()
            val parkingRules = parkingRulesDeferred.await()

            // Only a success from both requests updates the screen data. Any other mix is shown as
            // an error.
            if (parkingVehicles is ApiResult.Success && parkingRules is ApiResult.Success) {
                // The result is cast directly. A null `app` or `data` gives an empty list rather
                // than an error.
                val citiesData = (parkingVehicles.data as ParkingFeeConfigResponse).app?.data ?: emptyList()
                val addVehicleWording = parkingRules.data as String
                uiStateMutable.update {
                    it.copy(
                        isLoading = false,
                        addVehicleWording = addVehicleWording,
                        citiesOrder = citiesData
                    )
                }
            } else {
                // The vehicles result is checked before the rules result, and Error before
                // Exception. Null or empty messages are skipped, so the generic text is used only
                // when neither result gives a message.
                val errMsgDesc = when {
                    parkingVehicles is ApiResult.Error && !parkingVehicles.message.isNullOrEmpty() -> parkingVehicles.message
                    parkingVehicles is ApiResult.Exception && !parkingVehicles.message.isNullOrEmpty() -> parkingVehicles.message
                    parkingRules is ApiResult.Error && !parkingRules.message.isNullOrEmpty() -> parkingRules.message
                    parkingRules is ApiResult.Exception && !parkingRules.message.isNullOrEmpty() -> parkingRules.message
                    else -> CustomerServiceApplication.currentActivity.getString(R.string.payment_error_alert_content)
                }
                uiStateMutable.update {
                    it.copy(
                        isLoading = false,
                        isError = true,
                        errMsgDesc = errMsgDesc
                    )
                }
            }
        }
    }

    /**
     * Keeps the loaded city order and wording in the shared view model, so coming back to this
     * screen refills it without another request.
     */
    fun saveCacheData(sharedViewModel: ParkingFeeCollectionViewModel) {
        sharedViewModel.selectedItems = uiState.value.citiesOrder
        sharedViewModel.query = uiState.value.addVehicleWording
    }

    // endregion

    // region Utility Functions

    /**
     * Constructs a full license plate number from the current vehicle type and input fields.
     * For mini electric vehicles, returns the single plate number.
     * For cars/motorcycles, returns "partOne-partTwo".
     */
    fun getFullPlate(): String {
        return if (getVehicleType() == VehicleType.MINI_ELECTRIC_VEHICLE) {
            plateNumber.value
        } else {
            "${partOne.value}-${partTwo.value}"
        }
    }

    /** Returns the localized name of the currently selected vehicle type. */
    fun getVehicleTypeName(): String {
        // Any type other than CAR or MOTOR gets the mini electric vehicle name.
        return when {
            getVehicleType() == VehicleType.CAR ->
                CustomerServiceApplication.currentActivity.getString(R.string.vehicle_car)
            getVehicleType() == VehicleType.MOTOR ->
                CustomerServiceApplication.currentActivity.getString(R.string.vehicle_motorcycle)
            else ->
                CustomerServiceApplication.currentActivity.getString(R.string.mini_electric_vehicle)
        }
    }

    /** Returns the currently selected vehicle type. */
    fun getVehicleType(): VehicleType = vehicleType.value

    // endregion

    // region Event Handlers

    fun onPartOneChanged(newText: String) {
        partOne.value = newText
        // The new value is stored first, so the submit check and error clearing see the current
        // text.
        updateSubmitEnabled()
        clearPartsError()
    }

    fun onPartTwoChanged(newText: String) {
        partTwo.value = newText
        updateSubmitEnabled()
        clearPartsError()
    }

    fun onPlateChanged(newText: String) {
        plateNumber.value = newText
        updateSubmitEnabled()
        clearPlateError()
    }

    fun onVehicleTypeChanged(newType: VehicleType) {
        val oldType = getVehicleType()
        // Choosing the same type again does nothing, so the input and error stay as they are.
        if (oldType == newType) return
        // Cars and motorcycles share the two part fields, so switching between them keeps the
        // input. Switching to or from a mini electric vehicle clears every field and the error,
        // because the two plate layouts differ.
        if (oldType == VehicleType.MINI_ELECTRIC_VEHICLE || newType == VehicleType.MINI_ELECTRIC_VEHICLE) {
            plateNumber.value = ""
            partOne.value = ""
            partTwo.value = ""
            errorMessage.value = null
            canSubmit.value = false
        }
        setVehicleType(newType)
    }

    // endregion
}
