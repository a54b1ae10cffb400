/*
 * Drives the parking fee main screen. It keeps one immutable UI state in a StateFlow and sends
 * one-shot actions through SingleLiveEvent streams: navigation, dialing, the FAQ link, the
 * binding-limit warning and vehicle selection. loadData fetches the vehicle list and the parking
 * records in parallel under a single ten-second timeout, then writes both results, or the first
 * failure, into the state; retry simply calls it again. onFaqClicked fetches a URL once and serves
 * later clicks from an in-memory cache. Every state change goes through update with copy, so
 * fields a step does not name keep their previous values.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.peresentation

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.UUPON.SingleLiveEvent
import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.model.ParkingCredit
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.model.Vehicle
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.repository.ParkingFeeRepository
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.data.model.ErrorType
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class ParkingFeeMainViewModel(
    private val repository: ParkingFeeRepository
) : ViewModel() {

    /**
     * Only this class writes the state; observers read it through the read-only uiState below.
     */
    private val _uiState: MutableStateFlow<ParkingFeeMainUiState> = MutableStateFlow(
        ParkingFeeMainUiState()
    )
    val uiState: StateFlow<ParkingFeeMainUiState> = _uiState

    /**
     * Set by the first successful FAQ fetch and kept for the ViewModel's lifetime; a null or empty
     * value counts as not cached and triggers a new fetch.
     */
    private var faqUrlCache: String? = null

    private val _faqUrlEvent = SingleLiveEvent<String>()
    val faqUrlEvent: LiveData<String> get() = _faqUrlEvent

    private val _bindingLimitEvent = SingleLiveEvent<Boolean>()
    val bindingLimitEvent: LiveData<Boolean> get() = _bindingLimitEvent

    private val _navigateToAddVehicleEvent = SingleLiveEvent<Unit>()
    val navigateToAddVehicleEvent: LiveData<Unit> get() = _navigateToAddVehicleEvent

    private val _dialEvent = SingleLiveEvent<Uri>()
    val dialEvent: LiveData<Uri> get() = _dialEvent

    private val _vehicleSelectedEvent = SingleLiveEvent<Vehicle>()
    val vehicleSelectedEvent: LiveData<Vehicle> get() = _vehicleSelectedEvent

    private val _errorEvent = SingleLiveEvent<String>()

    private val _toastEvent = SingleLiveEvent<String>()

    fun onBindCarNumberButtonClicked() {
        AppLogger.logDebug(TAG, "onBindCarNumberButtonClicked")
        // Uses the vehicle list from the last state written and does not refetch it, so the count
        // is only as fresh as the last successful loadData.
        val bindingSize: Int = _uiState.value.bindingVehicles.size
        AppLogger.logDebug(TAG, "bindingSize = $bindingSize")
        // Five bound vehicles is the cap: with 5 or more the limit event fires and nothing
        // navigates, while with 4, for example, the add-vehicle event fires.
        if (bindingSize >= 5) {
            _bindingLimitEvent.value = true
        } else {
            _navigateToAddVehicleEvent.value = Unit
        }
    }

    fun dismissError() {
        AppLogger.logDebug(TAG, "onErrorAlertHandled")
        // Clears only the error; the loading flag and the loaded data stay as they were.
        _uiState.update { it.copy(errorType = null) }
    }

    fun onVehicleCardClicked(licensePlate: String) {
        AppLogger.logDebug(TAG, "onVehicleCardClicked: $licensePlate")
        // Takes the first vehicle whose plate equals the argument exactly; if none matches, no
        // event is sent.
        val vehicle = _uiState.value.bindingVehicles
            .find { it.licensePlate == licensePlate }
        vehicle?.let {
            _vehicleSelectedEvent.value = it
        }
    }

    fun callCustomerService(context: Context) {
        // Analytics, click tracking and building the tel: URI share one try block, so if any of
        // them throws, the exception is only logged and no dial event is emitted.
        try {
            AnalyticsLogger.logFirebaseEvent(context, "服務", "用戶服務", "撥打服務專線188")
            CustomerParam().trackClick(
                context,
                "url",
                "http://service.example/UIUXServiceLine188"
            )
            // The observer of dialEvent starts the dialer; this method itself places no call.
            _dialEvent.value = Uri.parse("tel:188")
        } catch (e: Exception) {
            Log.e(TAG, "Error preparing phone call: ${e.message}")
        }
    }

    fun onFaqClicked() {
        AppLogger.logDebug(TAG, "getFaqURL")
        viewModelScope.launch {
            // A cache hit returns inside the coroutine and leaves isLoading and errorType
            // untouched.
            if (!faqUrlCache.isNullOrEmpty()) {
                _faqUrlEvent.value = faqUrlCache!!
                return@launch
            }
            // Collects every emission: Loading turns the spinner on, and each terminal result
            // turns it off again.
            repository.fetchParkingStatus()
                .collect { result ->
                    when (result) {
                        is ApiResult.Loading -> _uiState.update { it.copy(isLoading = true) }
                        is ApiResult.Success -> {
                            val faqUrl = result.data
                            // The cache is written before the event fires, so a click arriving
                            // after this point skips the network.
                            faqUrlCache = faqUrl
                            _faqUrlEvent.value = faqUrl
                            _uiState.update { it.copy(isLoading = false, errorType = null) }
                        }

                        is ApiResult.Error -> {
                            AppLogger.logWarningTagged(
                                TAG,
                                "fetch FAQ url fail: ${result.returnCode} - ${result.message}"
                            )
                            // Error and Exception both map to DEFAULT_API_ERROR; they differ only
                            // in what gets logged.
                            _uiState.update { it.copy(isLoading = false, errorType = ErrorType.DEFAULT_API_ERROR) }
                        }

                        is ApiResult.Exception -> {
                            AppLogger.logWarningTagged(TAG, "fetch FAQ url fail: ${result.message}")
                            _uiState.update { it.copy(isLoading = false, errorType = ErrorType.DEFAULT_API_ERROR) }
                        }
                    }
                }
        }
    }
    fun loadData() {
        AppLogger.logDebug(TAG, "loadData")
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            try {
                // The 10_000 ms limit covers both requests together. If either has not produced a
                // non-Loading result in time, withTimeout throws TimeoutCancellationException and
                // cancels both async children.
                withTimeout(10_000) {
                    // Both async blocks start at once, so the requests run concurrently; awaiting
                    // them one after the other below still waits for both.
                    val bindingVehiclesDeferred = async {
                        // The predicate skips Loading emissions and returns the first Success,
                        // Error or Exception. If the flow ends without one, first throws
                        // NoSuchElementException, which the generic catch reports as
                        // NETWORK_ERROR.
                        repository.fetchPaymentMethods()
                            .first { it !is ApiResult.Loading }
                    }

                    val parkingRecordsDeferred = async {
                        // Passes null for all five query arguments.
                        repository.queryParkingRecords(null, null, null, null, null)
                            .first { it !is ApiResult.Loading }
                    }

                    val bindingVehiclesResult = bindingVehiclesDeferred.await()
                    val recordsResult = parkingRecordsDeferred.await()
                    // The state is filled only when both requests succeed; if one fails, the
                    // other's successful data is discarded.
                    if (bindingVehiclesResult is ApiResult.Success && recordsResult is ApiResult.Success) {
                        val parkingCredit: ParkingCredit = recordsResult.data.parkingCredit

                        AppLogger.logDebug(TAG, bindingVehiclesResult.data.toString())
                        val bindingVehicles: List<Vehicle> = bindingVehiclesResult.data
                        AppLogger.logDebug(TAG, recordsResult.data.toString())

                        // Keeps at most three records. With 5 records, subList(0, 3) takes indexes
                        // 0, 1 and 2; with 3 or fewer, the list is used as is.
                        val parkingPaymentRecords =
                            if (recordsResult.data.parkingPaymentRecords.size > 3)
                                recordsResult.data.parkingPaymentRecords.subList(
                                    0,
                                    3
                                ) //TODO: 寫死為3筆
                            else recordsResult.data.parkingPaymentRecords

                        // True when at least one vehicle has automaticPayment equal to false; an
                        // empty list gives false.
                        val hasSinglePaymentVehicle = bindingVehicles.any { it.automaticPayment == false }

                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                parkingCredit = parkingCredit,
                                bindingVehicles = bindingVehicles,
                                parkingPaymentRecords = parkingPaymentRecords,
                                errorType = null,
                                hasSinglePaymentVehicle = hasSinglePaymentVehicle
                            )
                        }
                    } else {
                        // Vehicle failures are checked first, so if both requests fail the state
                        // shows VEHICLE_API_ERROR and only that message is logged. A result that
                        // is neither Error nor Exception falls to DEFAULT_API_ERROR with nothing
                        // logged.
                        val (errorTmp, errorMsg) = when {
                            bindingVehiclesResult is ApiResult.Error -> ErrorType.VEHICLE_API_ERROR to
                                    "fetch binding vehicles fail: ${bindingVehiclesResult.returnCode} - ${bindingVehiclesResult.message}"
                            bindingVehiclesResult is ApiResult.Exception -> ErrorType.VEHICLE_API_ERROR to
                                    "fetch binding vehicles fail: ${bindingVehiclesResult.message}"
                            recordsResult is ApiResult.Error -> ErrorType.PAYMENT_API_ERROR to
                                    "fetch parking payment records fail: ${recordsResult.returnCode} - ${recordsResult.message}"
                            recordsResult is ApiResult.Exception -> ErrorType.PAYMENT_API_ERROR to
                                    "fetch parking payment records: ${recordsResult.message}"
                            else -> ErrorType.DEFAULT_API_ERROR to null
                        }
                        errorMsg?.let { AppLogger.logWarningTagged(TAG, it) }
                        _uiState.update { it.copy(isLoading = false, errorType = errorTmp) }
                    }
                }
            } catch (e: TimeoutCancellationException) {
                // This catch must come before the generic one, because
                // TimeoutCancellationException is itself an Exception and would otherwise be
                // reported as NETWORK_ERROR.
                AppLogger.logWarningTagged(TAG, "timeout: $e")
                _uiState.update { it.copy(isLoading = false, errorType = ErrorType.TIMEOUT_ERROR) }
            }  catch (e: Exception) {
                // Any other throw, whether from the repository flows or from first, ends as
                // NETWORK_ERROR with the spinner turned off.
                AppLogger.logWarningTagged(TAG, e.toString())
                _uiState.update { it.copy(isLoading = false, errorType = ErrorType.NETWORK_ERROR) }
            }
        }
    }

    fun retry() {
        AppLogger.logDebug(TAG, "retryLoading")
        // Takes the same path as a first load: isLoading goes on at once, but any previous
        // errorType stays until the new result replaces it.
        loadData()
    }

    companion object {
        private val TAG = ParkingFeeMainViewModel::class.java.simpleName
    }
}
