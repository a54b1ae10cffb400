/*
 * Checks an ID number and a birthday against the repository in parallel and publishes the outcome
 * as a StateFlow of SimpleIdVerificationUiState. restoreLastId fills maskMsisdn from
 * repository.fetchConfig. verifyIdentity sets loading, waits for both checks, stores a message for
 * each failed field and counts failed attempts across calls. Once three failures have built up, it
 * raises showAlert. clearError lowers only that flag.
 */
package com.ixvinix.pt.customerservice.service.esim.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.service.esim.domain.EsimRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EsimVerificationViewModel(private val repository: EsimRepository) : ViewModel() {

    private val _uiState = MutableStateFlow(SimpleIdVerificationUiState())
    val uiState: StateFlow<SimpleIdVerificationUiState> = _uiState.asStateFlow()

    /**
     * Failed attempts over this ViewModel's lifetime. Nothing shown ever lowers it, so once it
     * reaches 3, every later completed verification sets showAlert to true, even a successful one.
     */
    private var errorCount = 0

    fun restoreLastId() {
        viewModelScope.launch {
            val lastRetrievedId = repository.fetchConfig()
            _uiState.update {
                it.copy(maskMsisdn = lastRetrievedId)
            }
        }
    }

    /**
     * errorCount is left as it is, so the next completed verification raises the alert again if
     * three or more failures have already happened.
     */
    fun clearError() {
        _uiState.update { it.copy(showAlert = false) }
    }

    fun verifyIdentity(lastIdNumber: String, birthday: String) {
        viewModelScope.launch {
            AppLogger.logDebug(TAG, "verify")
            _uiState.update {
                it.copy(isLoading = true)
            }

            // Execute both verification methods in parallel
            val verifyId = async { repository.queryApplyRecord(lastIdNumber) }
            // Both calls start before either is awaited, so the total wait is the slower of the
            // two rather than their sum.
            val verifyBirthday = async { repository.checkUserStatus(birthday) }

            // Get results from both verification methods
            val idResult = verifyId.await()
            val birthdayResult = verifyBirthday.await()

            // Determine whether there are errors
            val idError = idResult.takeUnless { it.passed }?.message
            // A passed check gives null here, which clears any error text left on that field by an
            // earlier attempt.
            val birthdayError = birthdayResult.takeUnless { it.passed }?.message

            // Check if the overall verification is successful
            val overallSuccess = idResult.passed && birthdayResult.passed

            if (!overallSuccess) {
                errorCount += 1
            }

            AppLogger.logDebug(TAG, "error count = $errorCount")

            // Worked example: the first and second failures give counts 1 and 2, so the alert
            // stays off. The third failure gives 3 >= 3, so showAlert becomes true.
            val shouldShowAlert = errorCount >= 3

            // Update the state after both calls have completed
            _uiState.update { currentState ->
                currentState.copy(
                    isLoading = false,
                    verifyResult = overallSuccess,
                    idErrorMsg = idError,
                    birthdayErrorMsg = birthdayError,
                    showAlert = shouldShowAlert
                )
            }
        }
    }

    companion object {
        private val TAG = EsimVerificationViewModel::class.java.simpleName
    }
}
