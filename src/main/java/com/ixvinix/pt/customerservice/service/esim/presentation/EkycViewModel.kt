/*
 * Turns a tid into an eKYC URL by calling the repository's submitActivation inside viewModelScope,
 * and reports progress through one-shot events: loading, the URL on success, or an error. An input
 * check runs before any coroutine starts, so a bad tid fails at once without a loading signal.
 */
package com.ixvinix.pt.customerservice.service.esim.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvinix.pt.customerservice.Fragment.UUPON.SingleLiveEvent
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.service.esim.domain.EsimRepository
import kotlinx.coroutines.launch

class EkycViewModel(
    val repository: EsimRepository,
) : ViewModel() {

    private val _loading = SingleLiveEvent<Boolean>()
    private val _ekycUrl = SingleLiveEvent<String>()
    private val _error = SingleLiveEvent<Any>()
    private val _finished = SingleLiveEvent<Boolean>()

    val loading: LiveData<Boolean> get() = _loading
    val ekycUrl: LiveData<String> get() = _ekycUrl
    val error: LiveData<Any> get() = _error
    val finished: LiveData<Boolean> get() = _finished

    fun fetchEkycUrl(tid: String?) {
        AppLogger.logDebug(TAG, "getEkycURL tid = $tid")
        // A null or empty tid raises the error event and skips both the loading event and the
        // repository call.
        if (tid.isNullOrEmpty()) {
            // The error value is a bare placeholder object, so observers learn only that a failure
            // happened, not why.
            _error.value = Any()
            return
        }

        viewModelScope.launch {
            // Loading turns on before the suspending call and off after either result.
            _loading.value = true

            val ekycUrl = repository.submitActivation(tid)
            // An empty URL is treated the same as a null one, as a failure.
            if (ekycUrl.isNullOrEmpty()) {
                _error.value = Any()
            } else {
                _ekycUrl.value = ekycUrl
            }

            _loading.value = false
        }
    }

    companion object {
        private val TAG = EkycViewModel::class.java.simpleName
    }
}
