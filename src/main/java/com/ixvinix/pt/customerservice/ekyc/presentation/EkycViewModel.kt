/*
 * Runs a QR-based eKYC flow for a screen: requestQrCode fetches a ticket from the repository,
 * publishes it as the QR value and starts a coroutine that submits that ticket up to three times,
 * four seconds apart. The UI observes LiveData pairs whose mutable halves stay private.
 * verifyQrCode reuses the ticket already held in qrCode, so it needs a prior successful request.
 * One polling job exists at a time; it is cancelled when replaced, on cancelPolling, or when the
 * ViewModel is cleared.
 */
package com.ixvinix.pt.customerservice.ekyc.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvinix.pt.customerservice.ekyc.domain.EkycRepository
import com.ixvinix.pt.customerservice.ekyc.domain.model.EkycStatus
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class EkycViewModel(
    private val repository: EkycRepository
) : ViewModel() {

    private val loadingMutable = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingMutable

    private val qrCodeMutable = MutableLiveData<String?>()
    val qrCode: LiveData<String?> = qrCodeMutable

    private val statusMessageMutable = MutableLiveData<String>()
    private val statusMessage: LiveData<String> = statusMessageMutable

    private val pollResultMutable = MutableLiveData<EkycStatus?>()
    val pollResult: LiveData<EkycStatus?> = pollResultMutable

    private val errorMessageMutable = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = errorMessageMutable

    private var pollJob: Job? = null

    fun requestQrCode() {
        viewModelScope.launch {
            loadingMutable.value = true
            errorMessageMutable.value = null
            val result = repository.getEkycStatus()
            // A success flag without a ticket counts as failure, and a generic message is used
            // when the repository gives none.
            if (result.isSuccess && result.spTicket != null) {
                qrCodeMutable.value = result.spTicket
                statusMessageMutable.value = "請用另一台設備掃描 QR Code，等待認證..."
                startPolling(result.spTicket)
            } else {
                errorMessageMutable.value = result.errorMessage ?: "請求認證失敗，請稍後再試"
                statusMessageMutable.value = "API 請求失敗"
            }
            // Runs after either branch, so loading is reset whether or not a ticket came back;
            // polling runs in its own job and does not keep loading on.
            loadingMutable.value = false
        }
    }

    /**
     * 手動認證：直接用 qrCodeMutable.value (spTicket) 發送一次認證請求
     */
    fun verifyQrCode() {
        // Read before launching, so a missing ticket is reported at once without starting a
        // coroutine.
        val spTicket = qrCodeMutable.value
        if (spTicket == null) {
            errorMessageMutable.value = "無有效的認證，請重新生成 QR Code"
            return
        }
        viewModelScope.launch {
            loadingMutable.value = true
            errorMessageMutable.value = null

            repository.submitESimAuth(spTicket)

            errorMessageMutable.value = "查詢認證結果失敗，請稍後再試"
            loadingMutable.value = false
        }
    }



    private fun startPolling(spTicket: String) {
        // Cancelling the previous job first keeps a single poller, and a repeated request restarts
        // the count at zero.
        pollJob?.cancel()
        pollJob = viewModelScope.launch {
            var pollCount = 0
            val maxPoll = 3

            // Trace: attempt 1 submits then waits 4 s, attempt 2 submits then waits 4 s, attempt 3
            // submits and breaks, giving three submits over about 8 seconds.
            while (pollCount < maxPoll && isActive) {
                pollCount++

                // 每次輪詢都先用 spTicket 做一次認證
                statusMessageMutable.value = "認證中，請稍候... ($pollCount/$maxPoll)"
                val authSuccess = repository.submitESimAuth(spTicket)

                // 輪詢
                statusMessageMutable.value = "查詢認證結果失敗 ($pollCount/$maxPoll)"

                // Breaking here skips the delay after the final attempt.
                if (pollCount >= maxPoll) {
                    break
                }

                if (pollCount < maxPoll && isActive) {
                    val currentResult = pollResultMutable.value
                    delay(4000)
                }
            }

            // Only a run that finishes all attempts gets here with pollCount at 3; a cancelled run
            // stops at delay or at the loop check first.
            if (pollCount >= maxPoll) {
                val lastResult = pollResultMutable.value
                val finalResult = pollResultMutable.value
                statusMessageMutable.value = "認證超時，請重新嘗試"
            }
        }
    }

    fun cancelPolling() {
        pollJob?.cancel()
        // Clearing the reference makes a later cancelPolling call do nothing.
        pollJob = null
    }

    override fun onCleared() {
        super.onCleared()
        // viewModelScope is cancelled on clear as well; this call also drops the stored job.
        cancelPolling()
    }
}
