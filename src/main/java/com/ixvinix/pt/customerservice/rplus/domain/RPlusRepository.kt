package com.ixvinix.pt.customerservice.rplus.domain

import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.rplus.data.model.RPlusAuthTokenResponse
import kotlinx.coroutines.flow.Flow

/**
 * Repository interface for R+ related operations (Kotlin form of RPlusRepository.java: its
 * implementer and callers need the suspend functions)
 */
interface RPlusRepository {

    /**
     * Both calls deliver their result as Flow.
     */
    suspend fun getAuthToken(token: String, os: String, ver: String, type: String): Flow<ApiResult<RPlusAuthTokenResponse>>

    suspend fun getRPlusEntrySwitch(): Flow<ApiResult<RPlusEntrySwitchResponse>>
}
