package com.ixvinix.pt.customerservice.ekyc.data

import androidx.appcompat.app.u_2
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.api.CustomerServiceApi
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.ekyc.domain.EkycRepository
import com.ixvinix.pt.customerservice.ekyc.domain.model.ESimAuthRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val TAG = "EKycRepository"

internal class EKycRepositoryImpl(
    private val apiService: CustomerServiceApi
) : EkycRepository {

    /**
     * Runs network calls off the main thread.
     */
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Any exception becomes a failed result carrying its message, so callers always get a value.
     */
    override suspend fun getEkycStatus(): ESimAuthRequest = withContext(ioDispatcher) {
        try {
            val paramMap = hashMapOf(
                "token" to CustomerParam.token,
                "os" to "android",
                "ver" to CustomerParam.appVersion,
                "type" to "ES010"
            )

            val response = apiService.submitEsim(paramMap)
            u_2.a(response.a())
            response.e()
            AppLogger.logTagged(TAG, "ESim Auth HTTP Failed: ${response.b()} ${response.f()}")
            return@withContext ESimAuthRequest(false, null, "網路請求失敗: ${response.b()}")
        } catch (e: Exception) {
            AppLogger.logInfo(TAG, "ESim Auth Exception: ${e.message}")
            ESimAuthRequest(false, null, "請求異常: ${e.message}")
        }
    }

    /**
     * Null stands for both an HTTP failure and an exception, so callers cannot tell them apart.
     */
    override suspend fun submitESimAuth(spTicketId: String): ESimAuthRequest? = withContext(ioDispatcher) {
        try {
            // Same base parameters as the status request, plus the ticket id and a different type
            // code.
            val paramMap = hashMapOf(
                "token" to CustomerParam.token,
                "os" to "android",
                "ver" to CustomerParam.appVersion,
                "type" to "ES011",
                "sp_ticket_id" to spTicketId
            )

            val response = apiService.queryEsim(paramMap)
            u_2.a(response.a())
            response.e()
            AppLogger.logTagged(TAG, "ESim Auth Query Failed: ${response.b()} ${response.f()}")
            return@withContext null
        } catch (e: Exception) {
            AppLogger.logInfo(TAG, "ESim Auth Query Exception: ${e.message}")
            return@withContext null
        }
    }
}
