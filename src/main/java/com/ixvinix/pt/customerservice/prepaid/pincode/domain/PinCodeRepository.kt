package com.ixvinix.pt.customerservice.prepaid.pincode.domain

import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.prepaid.pincode.data.model.PrepaidTopUpResponse
import com.ixvinix.pt.customerservice.prepaid.pincode.data.model.VerifyNumberAndIdResponse
import kotlinx.coroutines.flow.Flow

/**
 * Kotlin form of PinCodeRepository.java (its implementer and the view models use the suspend
 * functions): check the prepaid number with the ID, then redeem a PIN code.
 */
interface PinCodeRepository {

    suspend fun verifyNumberAndId(ppsId: String, custId: String): Flow<ApiResult<VerifyNumberAndIdResponse>>

    suspend fun submitPinCode(ppsId: String, actCode: String): Flow<ApiResult<PrepaidTopUpResponse>>
}
