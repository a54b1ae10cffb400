/*
 * Calls the customer service API for two eSIM authentication steps, the ES010 submission and the
 * ES011 query by ticket, on the IO dispatcher. Each request sends the token and app version from
 * CustomerParam along with a fixed type code. Both successful replies pass through authResult,
 * which reads the cs_app object into an ESimAuthRequest. The two calls differ in how they report
 * failure.
 */
package com.ixvinix.pt.customerservice.ekyc.data

import com.google.gson.Gson
import com.google.gson.JsonObject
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

    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Never returns null: a failed HTTP status or any exception, including one thrown while
     * parsing the body in authResult, becomes a false result carrying an error text with the
     * status code or exception message.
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
            val body = response.body()
            if (response.isSuccessful && body != null) return@withContext authResult(body)
            AppLogger.logTagged(TAG, "ESim Auth HTTP Failed: ${response.code()} ${response.message()}")
            return@withContext ESimAuthRequest(false, null, "網路請求失敗: ${response.code()}")
        } catch (e: Exception) {
            AppLogger.logInfo(TAG, "ESim Auth Exception: ${e.message}")
            ESimAuthRequest(false, null, "請求異常: ${e.message}")
        }
    }

    /**
     * Unlike getEkycStatus, both HTTP failures and exceptions return null, so callers cannot tell
     * the two apart from the returned value alone.
     */
    override suspend fun submitESimAuth(spTicketId: String): ESimAuthRequest? = withContext(ioDispatcher) {
        try {
            val paramMap = hashMapOf(
                "token" to CustomerParam.token,
                "os" to "android",
                "ver" to CustomerParam.appVersion,
                "type" to "ES011",
                "sp_ticket_id" to spTicketId
            )

            val response = apiService.queryEsim(paramMap)
            val body = response.body()
            if (response.isSuccessful && body != null) return@withContext authResult(body)
            AppLogger.logTagged(TAG, "ESim Auth Query Failed: ${response.code()} ${response.message()}")
            return@withContext null
        } catch (e: Exception) {
            AppLogger.logInfo(TAG, "ESim Auth Query Exception: ${e.message}")
            return@withContext null
        }
    }

    /**
     * The ES010/ES011 reply {"cs_app":{"ret_code", "sp_ticket_id", "errMsg"}}: ret_code "0" gives
     * success with the ticket, any other code the server's message.
     */
    private fun authResult(body: Any): ESimAuthRequest {
        val gson = Gson()
        // A reply without cs_app yields an empty object, so retCode is null and the result is a
        // failure reading "ret_code = null".
        val app = gson.toJsonTree(body).asJsonObject.getAsJsonObject("cs_app") ?: JsonObject()
        val retCode = app.get("ret_code")?.asString
        // A JSON null ticket is skipped here, since asString would throw on it.
        val ticket = app.get("sp_ticket_id")?.takeIf { !it.isJsonNull }?.asString
        return if ("0" == retCode) {
            ESimAuthRequest(true, ticket, null)
        } else {
            // For example, ret_code "1" with no errMsg gives the message "ret_code = 1".
            ESimAuthRequest(false, null, app.get("errMsg")?.takeIf { !it.isJsonNull }?.asString ?: "ret_code = $retCode")
        }
    }
}
