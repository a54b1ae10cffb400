/*
 * Loads a list for one service item and ICCID from the repository and exposes it in uiState as a
 * loading flag plus that list. Each fetchServiceDetail call cancels the previous collection, and
 * onCleared cancels whichever one is still running.
 */
package com.ixvinix.pt.customerservice.service.digitallife.presentation

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.service.digitallife.domain.DigitalLifeRepository
import com.ixvinix.pt.customerservice.service.digitallife.presentation.model.EsimHistoryUiState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class IccidServiceViewModel(private val repository: DigitalLifeRepository) : ViewModel() {
    companion object {
        val TAG: String = IccidServiceViewModel::class.java.simpleName
    }
    
    private val mutableUiState = MutableStateFlow(
        EsimHistoryUiState(
            false,
            null
        )
    )
    
    val uiState = mutableUiState.asStateFlow()
    
    private var job: Job? = null
    
    override fun onCleared() {
        super.onCleared()
        job?.cancel()
    }
    
    fun fetchServiceDetail(serviceItem: String, iccid: String) {
        Log.d(TAG, "serviceItem = $serviceItem, iccid = $iccid")
        // Cancelling first means only the latest fetch writes to the state, so a slow earlier
        // response cannot replace newer data.
        job?.cancel()
        job = viewModelScope.launch {
            repository.updateServiceStatus(serviceItem, iccid).collect {
                when (it) {
                    is ApiResult.Loading -> {
                        // The list already shown stays in place while loading; only the flag
                        // changes.
                        mutableUiState.update { state -> state.copy(true, state.list) }
                    }
                    is ApiResult.Success -> {
                        // Success replaces the list with whatever the repository returned.
                        mutableUiState.update { state -> state.copy(false, it.data) }
                    }
                    is ApiResult.Error -> {
                        // Failures are only logged: the old list remains and no error reaches the
                        // screen.
                        mutableUiState.update { state -> state.copy(false, state.list) }
                        Log.w(TAG, it.message.toString())
                    }
                    is ApiResult.Exception -> {
                        mutableUiState.update { state -> state.copy(false, state.list) }
                        Log.w(TAG, it.message.toString())
                    }
                }
            }
        }
    }
}
