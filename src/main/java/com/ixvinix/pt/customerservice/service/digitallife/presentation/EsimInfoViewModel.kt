/*
 * Holds the EsimInfoUiState that the UI reads through uiState. loadServiceItem starts one
 * coroutine in viewModelScope that collects the repository's result flow through ResultCollector,
 * and ResultCollector writes each result into the private MutableStateFlow.
 */
package com.ixvinix.pt.customerservice.service.digitallife.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvinix.pt.customerservice.service.digitallife.domain.DigitalLifeRepository
import com.ixvinix.pt.customerservice.service.digitallife.presentation.model.EsimInfoUiState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class EsimInfoViewModel(
    private val repository: DigitalLifeRepository,
) : ViewModel() {

    private var job: Job? = null
    /**
     * Going by ResultCollector's copy calls, the arguments are loading flag, list and alert, so
     * this starts as not loading, with no list and no alert.
     */
    private val stateFlow = MutableStateFlow(EsimInfoUiState(false, null, null))
    val uiState: StateFlow<EsimInfoUiState> = stateFlow.asStateFlow()

    fun loadServiceItem(serviceItem: String) {
        // Cancelling the previous collection first stops an older request from overwriting the
        // state after a newer service item has been asked for.
        job?.cancel()
        job = viewModelScope.launch {
            repository.fetchServiceDetail(serviceItem)
                .collect(
                    ResultCollector(stateFlow)
                )
        }
    }

    override fun onCleared() {
        super.onCleared()
        job?.cancel()
    }

    companion object
}
