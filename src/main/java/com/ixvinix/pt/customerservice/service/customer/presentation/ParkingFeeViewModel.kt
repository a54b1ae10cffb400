/*
 * Runs the parking-fee availability check for the UI and reports it through two LiveData streams
 * backed by SingleLiveEvent. checkParkingFee launches a coroutine in viewModelScope that sets
 * loading true, waits for the repository, publishes the result and then sets loading false, so
 * observers see loading start before the result arrives.
 */
package com.ixvinix.pt.customerservice.service.customer.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvinix.pt.customerservice.Fragment.UUPON.SingleLiveEvent
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.service.customer.domain.CustomerRepository
import com.ixvinix.pt.customerservice.service.customer.domain.ParkingFeeFuncStatus
import kotlinx.coroutines.launch

class ParkingFeeViewModel(val repository: CustomerRepository): ViewModel() {
    private val _loadingLiveData = SingleLiveEvent<Boolean>()
    val loadingLiveData: LiveData<Boolean> get() = _loadingLiveData

    private val _resultLiveData = SingleLiveEvent<ParkingFeeFuncStatus?>()
    val resultLiveData: LiveData<ParkingFeeFuncStatus?> get() = _resultLiveData

    fun checkParkingFee(){
        AppLogger.logDebug(TAG, "checkParkingFeeFuncAvailable")
        viewModelScope.launch {
            // Assigning value directly works here because viewModelScope runs on the main
            // dispatcher.
            _loadingLiveData.value = true

            val result = repository.checkParkingFeeAvailable()
            // A null result, which the repository returns on any failure, is published as is, so
            // observers must handle null.
            _resultLiveData.value = result

            _loadingLiveData.value = false
        }
    }

    companion object {
        private val TAG = ParkingFeeViewModel::class.java.simpleName
    }
}
