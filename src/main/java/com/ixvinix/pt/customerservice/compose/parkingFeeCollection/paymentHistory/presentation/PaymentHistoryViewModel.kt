package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvinix.pt.customerservice.Fragment.UUPON.SingleLiveEvent
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.model.Vehicle
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.model.VehicleType
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.repository.ParkingFeeRepository
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.data.model.ErrorType
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.data.model.VehicleSelectionItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/**
 * ViewModel for the parking fee payment history screen: loads filter options and paged payment records.
 */
class PaymentHistoryViewModel(
    private val repository: ParkingFeeRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(PaymentHistoryUiState())
    /**
     * Only this read-only view is exposed, so all state changes go through this class.
     */
    val uiState: StateFlow<PaymentHistoryUiState> = _uiState

    // The payment records fetch currently in flight, if any
    private var fetchJob: Job? = null
    
    // Error event for LiveData-like behavior using shared model
    private val _errorEvent = SingleLiveEvent<ErrorType>()
    /**
     * The event is delivered once per set. Values are set only from viewModelScope coroutines,
     * which run on the main thread as LiveData requires.
     */
    val errorEvent: LiveData<ErrorType>
        get() = _errorEvent

    /**
     * Filters start loading as soon as the ViewModel is created. The first payment fetch follows
     * from that load, whether it succeeds or fails.
     */
    init {
        loadFilterOptions()
    }

    // Load filter options; on any failure fall back to default filters
    // Divide into 3 steps: 1) Load filter options 2) Apply default selection 3) Load payment records
    private fun loadFilterOptions() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }

            try {
                // The 15-second limit covers only the vehicle fetch and the state updates in this
                // block. selectTimePeriod and fetchPaymentRecords start their own coroutines, and
                // each of those has its own timeout.
                withTimeout(15000) { // 15 seconds timeout for all API calls
                    // STEP 1: Load filter options from fetchVehicles API
                    // Use first() to stop collecting after getting result
                    val finalResult = repository.fetchVehicles()
                        .first { it !is com.ixvinix.pt.customerservice.api.ApiResult.Loading }

                    when (finalResult) {
                        is com.ixvinix.pt.customerservice.api.ApiResult.Success -> {
                            val data = finalResult.data

                            // Store all dynamic options IMMEDIATELY for filter bar
                            val cityOptions = data.cityList.map { it.name }
                            
                            // Debug: Log filter API data
                            AppLogger.logDebug("PaymentHistoryViewModel", "API Filter data: periods=${data.periodList.size}, cities=${data.cityList.size}, vehicles=${data.vehicleList.size}")
                            AppLogger.logDebug("PaymentHistoryViewModel", "API Period options: ${data.periodList.map { "${it.name}=${it.id}" }}")
                            AppLogger.logDebug("PaymentHistoryViewModel", "API City options: ${data.cityList.map { "${it.name}=${it.id}" }}")
                            AppLogger.logDebug("PaymentHistoryViewModel", "API Vehicle options: ${data.vehicleList.map { "${it.licensePlate}=${it.bindStatus}" }}")

                            // Keep only the supported period options
                            val periodIdToKeep = setOf("30", "60", "HY")
                            // A period is kept if its id or its label is one of the supported
                            // ones. This way a known label still passes even when the server sends
                            // a different id.
                            val periodOptionsIds = data.periodList
                                .filter { it.id in periodIdToKeep || it.name in listOf("近30天", "近 30 天", "近60天", "近 60 天", "近半年", "近 180 天") }

                            // Update timeOptions for UI display
                            val timeOptions = if (periodOptionsIds.isNotEmpty()) {
                                periodOptionsIds.map { it.name }
                            } else {
                                listOf("近30天", "近60天", "近半年")
                            }
                            val vehicleOptionItems = data.vehicleList.map { v ->
                                if (v.licensePlate == "ALL") {
                                    VehicleSelectionItem("ALL", "ALL", "", "全部車牌")
                                } else {
                                    // Any bindStatus other than "Y" is labelled as released.
                                    val status = if (v.bindStatus == "Y") "(已綁定)" else "(已解除)"
                                    VehicleSelectionItem(v.licensePlate, v.licensePlate, v.bindStatus, "${v.licensePlate}$status")
                                }
                            }
                            // The first vehicle entry becomes the initial selection. The ALL item
                            // is used only when the server returns no vehicles.
                            val defaultVehicle = vehicleOptionItems.firstOrNull() ?: VehicleSelectionItem("ALL", "ALL", "", "全部車牌")
                            // The default period comes from the unfiltered periodList. It prefers
                            // the entry flagged isDefault, otherwise the first entry, and is null
                            // only when the list is empty.
                            val defaultPeriod = data.periodList.firstOrNull { it.isDefault } ?: data.periodList.firstOrNull()

                            // Get bound vehicles for binding management using shared models
                             val bindingVehicles = data.vehicleList
                                 .filter { it.bindStatus == "Y" }
                                 .map { v ->
                                     Vehicle(
                                         when (v.type) {
                                             "C" -> VehicleType.CAR
                                             "M" -> VehicleType.MOTOR
                                             else -> VehicleType.MINI_ELECTRIC_VEHICLE
                                         },
                                         v.licensePlate,
                                         v.bindStatus == "Y",
                                         v.autoCharge
                                     )
                                 }

                            // Exclude ALL by id (not by Chinese label)
                            val newCityMap = data.cityList
                                .filter { it.id != "ALL" }
                                .associate { it.name to it.id }

                            // periodMap is built from every server period, including those dropped
                            // from timeOptions. This lets selectTimePeriod resolve any server
                            // label.
                            val newPeriodMap = data.periodList.associate { it.name to it.id }

                            // Filter state is written before step 2 runs. selectTimePeriod and the
                            // fallback fetch then read cityMap, periodMap and the selected ids
                            // from this updated state.
                            _uiState.update { currentState ->
                                 currentState.copy(
                                     isLoading = false,
                                     isFiltersLoaded = true,
                                     isFiltersError = false,
                                     cityOptions = cityOptions,
                                     timeOptions = timeOptions,
                                     vehicleOptionItems = vehicleOptionItems,
                                     selectedVehicleItem = defaultVehicle,
                                     selectedVehicleId = defaultVehicle.id,
                                     bindingVehicles = bindingVehicles,
                                     cityMap = newCityMap,
                                     periodMap = newPeriodMap
                                 )
                            }

                            // STEP 2: Apply default selection if available
                            if (defaultPeriod != null) {
                                // Apply default period selection (this will trigger payment records loading)
                                selectTimePeriod(defaultPeriod.name)
                            } else {
                                // Fallback: apply default date range and load payment records with default filters
                                applyDateRange("近30天")
                                // The fallback fetch keeps the current city and vehicle ids. Only
                                // the period is forced to "30", matching the 30-day date range
                                // applied above.
                                fetchPaymentRecords(
                                    cityId = _uiState.value.selectedCityId,
                                    period = "30",
                                    vehicleId = _uiState.value.selectedVehicleId
                                )
                            }
                        }

                        is com.ixvinix.pt.customerservice.api.ApiResult.Error -> {
                            AppLogger.logWarningTagged("PaymentHistoryViewModel", "Fetch filter options failed: ${finalResult.returnCode} - ${finalResult.message}")

                            // Stop loading, set filter error flag
                            _uiState.update { 
                                // Options and selections are cleared here. bindingVehicles and
                                // periodMap keep whatever they held before this call.
                                it.copy(
                                    isLoading = false,
                                    isFiltersError = true, // Set filter error flag
                                    cityOptions = emptyList(),
                                    timeOptions = emptyList(),
                                    vehicleOptions = emptyList(),
                                    vehicleOptionItems = emptyList(),
                                    selectedVehicleItem = VehicleSelectionItem("ALL", "ALL", "", "全部車牌"),
                                    cityMap = mapOf("全部縣市" to "ALL") // Add ALL option
                                )
                            }

                                                            // Trigger LiveData error event using shared model
                                _errorEvent.value = ErrorType.FILTER_API_ERROR
                            
                                                            // Reset filters to ALL on any filter API error
                                resetFilters()
                        }

                        is com.ixvinix.pt.customerservice.api.ApiResult.Exception -> {
                            AppLogger.logWarningTagged("PaymentHistoryViewModel", "Fetch filter options failed: ${finalResult.message}")

                            // Stop loading, set filter error flag
                            _uiState.update { 
                                it.copy(
                                    isLoading = false,
                                    isFiltersError = true, // Set filter error flag
                                    cityOptions = emptyList(),
                                    timeOptions = emptyList(),
                                    vehicleOptions = emptyList(),
                                    vehicleOptionItems = emptyList(),
                                    selectedVehicleItem = VehicleSelectionItem("ALL", "ALL", "", "全部車牌"),
                                    cityMap = mapOf("全部縣市" to "ALL") // Add ALL option
                                )
                            }

                                                            // Trigger LiveData exception event using shared model
                                _errorEvent.value = ErrorType.FILTER_API_ERROR
                            
                                                            // Reset filters to ALL on any filter API error
                                resetFilters()
                        }

                        else -> {
                            // Loading results are skipped by first()
                        }
                    }
                }

            } catch (timeout: kotlinx.coroutines.TimeoutCancellationException) {
                // Timeout while fetching filters - stop loading, surface error
                AppLogger.logWarningTagged("PaymentHistoryViewModel", "Timeout while loading filter options: $timeout")
                // This catch must stay ahead of the general Exception catch.
                // TimeoutCancellationException is itself an Exception, so a later position would
                // report timeouts as NETWORK_ERROR.
                _uiState.update { 
                    it.copy(
                        isLoading = false, 
                        isFiltersError = true,
                        cityOptions = emptyList(),
                        timeOptions = emptyList(),
                        vehicleOptions = emptyList(),
                        vehicleOptionItems = emptyList(),
                        selectedVehicleItem = VehicleSelectionItem("ALL", "ALL", "", "全部車牌"),
                        cityMap = mapOf("全部縣市" to "ALL")
                    ) 
                }
                // A timeout is reported separately from other failures so the UI can show a
                // different message.
                _errorEvent.value = ErrorType.TIMEOUT_ERROR
                // Reset filters to ALL on any filter API error
                resetFilters()
            } catch (e: Exception) {
                // Network or unexpected error - ensure UI leaves loading state
                AppLogger.logWarningTagged("PaymentHistoryViewModel", "Error while loading filter options: $e")
                // This also catches NoSuchElementException from first(), which is thrown when the
                // flow completes having emitted only Loading. That case is therefore reported as
                // NETWORK_ERROR.
                _uiState.update { 
                    it.copy(
                        isLoading = false, 
                        isFiltersError = true,
                        cityOptions = emptyList(),
                        timeOptions = emptyList(),
                        vehicleOptions = emptyList(),
                        vehicleOptionItems = emptyList(),
                        selectedVehicleItem = VehicleSelectionItem("ALL", "ALL", "", "全部車牌"),
                        cityMap = mapOf("全部縣市" to "ALL")
                    ) 
                }
                _errorEvent.value = ErrorType.NETWORK_ERROR
                // Reset filters to ALL on any filter API error
                resetFilters()
            }
        }
    }

    // Reset all filters to default values after a filter API error
    private fun resetFilters() {
        // Set date range to default
        applyDateRange("近30天")

                        // Reset all filters to ALL and clear text
                val allVehicleItem = VehicleSelectionItem("ALL", "ALL", "", "")
                // The display text is emptied while the ids used for queries are set to ALL and
                // "30". The UI therefore shows no selection, yet records for everything in the
                // last 30 days are requested.
                _uiState.update {
                    it.copy(
                        // Clear text for display
                        selectedCity = "", 
                        selectedTime = "", 
                        selectedVehicleItem = allVehicleItem,
                        // Set to ALL in system for payment records API
                        selectedCityId = "ALL", 
                        selectedPeriod = "30",
                        selectedVehicleId = "ALL"
                    )
                }

                    // Load payment records with ALL values and page=1
        // This ensures the API is called even when filter options fail to load
        fetchPaymentRecords("ALL", "30", "ALL", 1)
    }

    // Apply date range based on selected time period
    private fun applyDateRange(timePeriod: String) {
        // endDate must be read before calendar.add, because add mutates the same instance. With 60
        // days, the start is today minus 60 days and the end is today.
        val calendar = Calendar.getInstance()
        val endDate = calendar.time

        // Any label not listed here falls back to 30 days. Note that "近半年" spans 180 days here,
        // while its period code is "HY".
        val startDays = when (timePeriod) {
            "近30天", "近 30 天" -> 30
            "近60天", "近 60 天" -> 60
            "近半年", "近 180 天" -> 180
            else -> 30
        }

        calendar.add(Calendar.DAY_OF_MONTH, -startDays)
        val startDate = calendar.time

        // The default locale controls how digits are rendered in the displayed range. The format
        // is always year/month/day joined by " - ".
        val formatter = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        val dateRange = "${formatter.format(startDate)} - ${formatter.format(endDate)}"

        _uiState.update { it.copy(dateRange = dateRange) }
    }

    // Fetch payment records - supports pagination
    fun fetchPaymentRecords(
        cityId: String? = _uiState.value.selectedCityId,
        period: String? = _uiState.value.selectedPeriod,
        vehicleId: String? = _uiState.value.selectedVehicleId,
        page: Int = 1,
        size: Int = 15
    ) {
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            // isLoading is set before the request. This blocks loadNextPage while any fetch, first
            // page or later, is in flight.
            _uiState.update { it.copy(isLoading = true) }

            try {
                withTimeout(15000) { // 15 seconds timeout only
                    // Use first() instead of collect + return@collect
                    val result = repository.queryParkingRecords(cityId, period, vehicleId, page, size)
                        .first { it !is com.ixvinix.pt.customerservice.api.ApiResult.Loading }
                        
                    // Process the result
                    when (result) {
                        is com.ixvinix.pt.customerservice.api.ApiResult.Success -> {
                            // A missing amount is shown as 0.
                            val data = result.data

                            // Convert API response to PaymentRecord for UI
                            val newRecords = data.parkingPaymentRecords.map { record ->
                                PaymentRecord(
                                    record.ticketSimpleDate,
                                    record.vehicle.licensePlate,
                                    record.city.name,
                                    record.transSimpleDate,
                                    record.ticketNum,
                                    record.amount ?: 0
                                )
                            }

                            // Page 1 replaces the list and any other page appends to it. Appending
                            // out of order would duplicate or misorder rows, so callers advance
                            // currentPage by one only.
                            if (page == 1) {
                                // First page - replace all records with pagination info
                                _uiState.update {
                                    it.copy(
                                        paymentRecords = newRecords,
                                        isLoading = false,
                                        isPaymentError = false, // Clear payment error flag
                                        hasMoreData = newRecords.size >= size,
                                        currentPage = 1
                                    )
                                }
                            } else {
                                // Subsequent pages - append to existing records with pagination info
                                _uiState.update { currentState ->
                                    currentState.copy(
                                        paymentRecords = currentState.paymentRecords + newRecords,
                                        isLoading = false,
                                        isPaymentError = false, // Clear payment error flag
                                        hasMoreData = newRecords.size >= size,
                                        currentPage = page
                                    )
                                }
                            }
                        }

                        is com.ixvinix.pt.customerservice.api.ApiResult.Error -> {
                            AppLogger.logWarningTagged("PaymentHistoryViewModel", "Fetch payment records failed: ${result.returnCode} - ${result.message}")

                            // Stop loading, set payment error flag to show error UI
                            _uiState.update { 
                                it.copy(
                                    isLoading = false,
                                    isPaymentError = true // Set payment error flag to show error UI
                                ) 
                            }

                            // Trigger LiveData error event using shared model
                            _errorEvent.value = ErrorType.PAYMENT_API_ERROR

                            // Existing payment records are kept
                        }

                        is com.ixvinix.pt.customerservice.api.ApiResult.Exception -> {
                            AppLogger.logWarningTagged("PaymentHistoryViewModel", "Fetch payment records failed: ${result.message}")

                            // Stop loading, set payment error flag to show error UI
                            _uiState.update { 
                                it.copy(
                                    isLoading = false,
                                    isPaymentError = true // Set payment error flag to show error UI
                                ) 
                            }

                            // Trigger LiveData exception event using shared model
                            _errorEvent.value = ErrorType.PAYMENT_API_ERROR

                            // Existing payment records are kept
                        }

                        else -> {
                            // Loading results are skipped by first()
                        }
                    }
                }

            } catch (timeout: kotlinx.coroutines.TimeoutCancellationException) {
                // Timeout while fetching records - stop loading, surface error
                AppLogger.logWarningTagged("PaymentHistoryViewModel", "Timeout: $timeout")
                _uiState.update { 
                    it.copy(
                        isLoading = false,
                        isPaymentError = true // Set payment error flag to show error UI
                    ) 
                }
                _errorEvent.value = ErrorType.TIMEOUT_ERROR
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                // Network or unexpected error - ensure UI leaves loading state
                AppLogger.logWarningTagged("PaymentHistoryViewModel", "Error: $e")
                _uiState.update { 
                    it.copy(
                        isLoading = false,
                        isPaymentError = true // Set payment error flag to show error UI
                    ) 
                }
                _errorEvent.value = ErrorType.NETWORK_ERROR
            }
        }
    }

    // Handle error alert dismissal
    fun onErrorAlertHandled() {
        AppLogger.logDebug("PaymentHistoryViewModel", "onErrorAlertHandled")
        // Clear both error flags when user dismisses error alert
        _uiState.update { 
            // Both flags are cleared on dismissal. The records and options are left unchanged.
            it.copy(
                isFiltersError = false, 
                isPaymentError = false
            ) 
        }
    }

    // Load next page
    fun loadNextPage() {
        // The isLoading guard stops a second request for the same page. viewModelScope launches on
        // the main dispatcher immediately, so fetchPaymentRecords sets isLoading before control
        // returns here.
        if (!_uiState.value.isLoading && _uiState.value.hasMoreData) {
            val nextPage = _uiState.value.currentPage + 1
            fetchPaymentRecords(
                cityId = _uiState.value.selectedCityId,
                period = _uiState.value.selectedPeriod,
                vehicleId = _uiState.value.selectedVehicleId,
                page = nextPage
            )
        }
    }

    // Retry loading data (either filters or payment records based on error type)
    fun retryLoading() {
        AppLogger.logDebug("PaymentHistoryViewModel", "retryLoading")
        // A filter error takes precedence over a payment error, because without filters the
        // payment query has no valid selection. Once onErrorAlertHandled clears both flags, a
        // retry reloads the filters.
        if (_uiState.value.isFiltersError) {
            // Retry filter options API
            loadFilterOptions()
        } else if (_uiState.value.isPaymentError) {
            // Retry payment records API with current filters
            fetchPaymentRecords(
                cityId = _uiState.value.selectedCityId ?: "ALL",
                period = _uiState.value.selectedPeriod,
                vehicleId = _uiState.value.selectedVehicleId ?: "ALL",
                page = 1
            )
        } else {
            // Fallback: retry filter options
            loadFilterOptions()
        }
    }

    // Handle city selection - fetch data from API
    fun selectCity(city: String) {
        // A label that is not in cityMap gives a null id, and that null goes to the API as is.
        // After a successful load, this includes the city whose id is "ALL", because it is
        // excluded from cityMap.
        val cityId = _uiState.value.cityMap[city]
        AppLogger.logDebug("PaymentHistoryViewModel", "City mapping: '$city' -> '$cityId'")
        
        // Records are cleared and isLoading is set before fetching. This blanks the list at once
        // and blocks loadNextPage until the new first page arrives.
        _uiState.update { 
            it.copy(
                selectedCity = city, 
                selectedCityId = cityId,
                paymentRecords = emptyList(), // 清空舊數據，立即顯示loading狀態
                isLoading = true // 開始載入狀態，讓loading狀態顯示
            ) 
        }
        fetchPaymentRecords(
            cityId = cityId,
            period = _uiState.value.selectedPeriod,
            vehicleId = _uiState.value.selectedVehicleId,
            page = 1
        )
    }

    // Handle time period selection - fetch data from API and update date range
    fun selectTimePeriod(timePeriod: String) {
        // The server's periodMap wins. Known labels then fall back to fixed codes, and any other
        // label becomes "30". For example, "近半年" maps to "HY" when periodMap has no entry for it.
        val period = _uiState.value.periodMap[timePeriod] ?: when (timePeriod) {
            "近30天", "近 30 天" -> "30"
            "近60天", "近 60 天" -> "60"
            "近半年", "近 180 天" -> "HY"
            else -> "30"
        }

        AppLogger.logDebug("PaymentHistoryViewModel", "Time period mapping: '$timePeriod' -> '$period'")
        
        _uiState.update { 
            it.copy(
                selectedTime = timePeriod, 
                selectedPeriod = period,
                paymentRecords = emptyList(), // 清空舊數據，立即顯示loading狀態
                isLoading = true // 開始載入狀態，讓loading狀態顯示
            ) 
        }
        // The date range is computed from the label, not the period code. An unknown label
        // therefore shows a 30-day range.
        applyDateRange(timePeriod)
        fetchPaymentRecords(
            cityId = _uiState.value.selectedCityId,
            period = period,
            vehicleId = _uiState.value.selectedVehicleId,
            page = 1
        )
    }

    // Handle vehicle selection - fetch data from API
    fun selectVehicle(vehicleItem: VehicleSelectionItem) {
        AppLogger.logDebug("PaymentHistoryViewModel", "Vehicle selected: '${vehicleItem.displayName}' -> ID: '${vehicleItem.id}'")

        _uiState.update { 
            it.copy(
                selectedVehicleItem = vehicleItem, 
                // Store vehicle ID for API calls
                selectedVehicleId = vehicleItem.id,
                paymentRecords = emptyList(), // 清空舊數據，立即顯示loading狀態
                isLoading = true // 開始載入狀態，讓loading狀態顯示
            ) 
        }
        // The id is passed directly rather than read back from state. It equals the value that was
        // just stored.
        fetchPaymentRecords(
            cityId = _uiState.value.selectedCityId,
            period = _uiState.value.selectedPeriod,
            vehicleId = vehicleItem.id, // Use vehicle ID for API call
            page = 1
        )
    }

    companion object
}
