/*
 * Declares the number-settings requests as suspend functions: the two loaders return their result
 * directly, or null, and the other five return flows of ApiResult.
 */
package com.ixvinix.pt.customerservice.setting.msisdn.domain

import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.BaseService
import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.CallLimit
import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.ModifyServiceResult
import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.SimAndVoLteService
import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.SmsBaseServiceInfo
import kotlinx.coroutines.flow.Flow

/**
 * Kotlin form of MsisdnRepository.java (its implementer and the view models use the suspend
 * functions and the parameter names below).
 */
interface MsisdnRepository {
    suspend fun loadBaseServices(): SmsBaseServiceInfo?

    suspend fun loadSimAndVoLteService(): List<BaseService>?

    suspend fun loadSmsBaseServices(): Flow<ApiResult<CallLimit>>

    /**
     * Both lists are sent in one call; success carries an untyped Any payload.
     */
    suspend fun saveServiceInfo(list: List<String>, reminderList: List<String>): Flow<ApiResult<Any>>

    /**
     * Changes one service id with an operation, while updateReminders takes a list; both yield
     * lists of ModifyServiceResult.
     */
    suspend fun setReminder(operation: String, serviceId: String): Flow<ApiResult<List<ModifyServiceResult>>>

    /**
     * The only flow whose success value is a SimAndVoLteService.
     */
    suspend fun setServiceActivated(serviceId: String, serviceName: String): Flow<ApiResult<SimAndVoLteService>>

    suspend fun updateReminders(baseServices: List<String>): Flow<ApiResult<List<ModifyServiceResult>>>
}
