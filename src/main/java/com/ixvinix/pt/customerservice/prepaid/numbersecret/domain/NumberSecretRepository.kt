package com.ixvinix.pt.customerservice.prepaid.numbersecret.domain

import com.ixvinix.pt.customerservice.api.ApiResult
import kotlinx.coroutines.flow.Flow

/**
 * Kotlin form of NumberSecretRepository.java (its implementer and the view model use the suspend
 * functions): read the number-privacy status ("Y" = on) and change it.
 */
interface NumberSecretRepository {
    suspend fun fetchNumberSecretStatus(): Flow<ApiResult<String>>

    suspend fun updateNumberSecret(actionType: String): Flow<ApiResult<Boolean>>
}
