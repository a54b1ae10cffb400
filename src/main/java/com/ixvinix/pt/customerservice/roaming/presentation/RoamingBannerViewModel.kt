/*
 * Holds the roaming banner screen state as a StateFlow of loading flag, error flag and banner
 * list. It is driven by the results the repository emits. Loading keeps the current list, and an
 * error result also keeps the list while setting the error flag. The UI must call onErrorHandled
 * to clear that flag again.
 */
package com.ixvinix.pt.customerservice.roaming.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.roaming.data.model.RoamingBannerResponse
import com.ixvinix.pt.customerservice.roaming.domain.RoamingRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class RoamingBannerViewModel(
    private val repository: RoamingRepository
) : ViewModel() {

    /**
     * The start state is not loading, has no error and has no list; copy calls below pass these
     * three values in this order.
     */
    private val _uiState = MutableStateFlow(RoamingUiState(false, false, null))
    val uiState = _uiState.asStateFlow()

    /**
     * Each call launches a new collector in viewModelScope, which is cancelled when the ViewModel
     * is cleared.
     */
    fun loadBanners() {
        viewModelScope.launch {
            repository.getRoamingBanners().collect { result ->
                when (result) {
                    is ApiResult.Loading -> {
                        // Loading clears any earlier error flag but keeps the old list visible.
                        _uiState.update { currentState ->
                            currentState.copy(
                                true,
                                false,
                                currentState.list,
                            )
                        }
                    }

                    is ApiResult.Success -> {
                        // Checked again here, so a Success whose ret_code is not "0" clears the
                        // list instead of showing stale banners.
                        if ((result.data as RoamingBannerResponse).hasData) {
                            _uiState.update { currentState ->
                                currentState.copy(
                                    false,
                                    currentState.isError,
                                    (result.data as RoamingBannerResponse).app?.roamingBanners,
                                )
                            }
                        } else {
                            _uiState.update { currentState ->
                                currentState.copy(
                                    false,
                                    currentState.isError,
                                    null,
                                )
                            }
                        }
                    }

                    else -> {
                        // Error, Exception and any other result set the error flag and keep the
                        // previous list; loading stops.
                        _uiState.update { currentState ->
                            currentState.copy(
                                false,
                                true,
                                currentState.list,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears only the error flag and leaves the loading flag and list unchanged, so the same error
     * is not reported again.
     */
    fun onErrorHandled() {
        _uiState.update { currentState ->
            currentState.copy(
                currentState.isLoading,
                false,
                currentState.list
            )
        }
    }

}
