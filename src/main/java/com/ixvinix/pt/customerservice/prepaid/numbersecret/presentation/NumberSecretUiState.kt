package com.ixvinix.pt.customerservice.prepaid.numbersecret.presentation

/**
 * Number-privacy screen state (Kotlin form of NumberSecretUiState.java). functionEnabled is null
 * until the status has loaded; settingResult is null until a change has answered.
 */
data class NumberSecretUiState(
    val loading: Boolean = false,
    val functionEnabled: Boolean? = null,
    val initError: Boolean = false,
    val setting: Boolean = false,
    val settingResult: Boolean? = null
)
