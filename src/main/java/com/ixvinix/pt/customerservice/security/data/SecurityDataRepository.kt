/*
 * Talks to the security-code web API and to the local user table for the current user. Each remote
 * operation builds a string map with the session token, platform, app version and a request type,
 * encrypting any code or ID value with AesCrypto. It hands apiCall the request and a mapper, and
 * the mapper turns the response's app block into a Success, Error or Exception result. The local
 * operations run on ioDispatcher and read or write the biometric and last-verified fields through
 * UserDao for the rows returned by getCurrentUserData. CustomerParam is read fresh on each call.
 */
package com.ixvinix.pt.customerservice.security.data

import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.api.SecurityCodeApi
import com.ixvinix.pt.customerservice.common.AesCrypto
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.common.data.BaseUserRepository
import com.ixvinix.pt.customerservice.db.dao.UserDao
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.security.domain.SecurityRepository
import com.ixvinix.pt.customerservice.security.domain.model.SecurityCodeSetting
import com.ixvinix.pt.customerservice.security.domain.model.VerifySecurityCodeResult
import com.ixvinix.pt.customerservice.security.domain.model.VerifyStatus
import kotlinx.coroutines.withContext
import java.util.Date

class SecurityDataRepository(
    private val apiService: SecurityCodeApi,
    preferences: PreferenceHelper,
    userDao: UserDao,
) : BaseUserRepository(preferences, userDao), SecurityRepository {

    /**
     * Sends the flag as ip_check Y or N and maps the returned setting. Return code 0 gives SET
     * when lockTime is null or empty and LOCKED otherwise, so a reply carrying a lockTime reports
     * LOCKED. Code 1 gives UNSET, and any other code becomes an Error carrying that code.
     */
    override suspend fun setPinEnabled(enabled: Boolean) = apiCall({
        AppLogger.logDebug(TAG, "fetchSecurityCodeSetting")
        apiService.getSetting(HashMap<String, String>().apply {
            put("token", CustomerParam.token)
            put("os", "android")
            put("ver", CustomerParam.appVersion)
            put("type", "SPW0001")
            put("ip_check", if (enabled) "Y" else "N")
        })
    }) { response ->
        if (response.app != null) {
            when (val responseCode = response.app.returnCode) {
                "0" -> {
                    AppLogger.logDebug(
                        TAG,
                        "lock time = ${response.app.lockTime}, unlock time = ${response.app.unlockTime}"
                    )
                    ApiResult.Success(
                        if (response.app.lockTime.isNullOrEmpty()) {
                            SecurityCodeSetting.SET
                        } else {
                            SecurityCodeSetting.LOCKED
                        }
                    )
                }

                "1" -> ApiResult.Success(SecurityCodeSetting.UNSET)
                else -> {
                    ApiResult.Error(
                        responseCode,
                        "return code = $responseCode, error message = ${response.app.errorMessage}",
                    )
                }
            }
        } else {
            // With no app block there is no return code to pass on, so this case is reported as an
            // Exception rather than an Error.
            ApiResult.Exception("response data is null")
        }
    }

    /**
     * The code is encrypted while the map is built, so if encryption returns null, encryptCode
     * throws inside the request lambda before apiService is called.
     */
    override suspend fun updateSecuritySetting(code: String) = apiCall({
        AppLogger.logDebug(TAG, "setSecurityCode")
        apiService.setSecurityCode(HashMap<String, String>().apply {
            put("token", CustomerParam.token)
            put("os", "android")
            put("ver", CustomerParam.appVersion)
            put("type", "SPW0002")
            val encryptedCode = encryptCode(code)
            put("security_code", encryptedCode)
        })
    }) { response ->
        if (response.isSuccess()) {
            ApiResult.Success(Unit)
        } else if (response.app != null) {
            ApiResult.Error(
                response.app.returnCode,
                "return code = ${response.app.returnCode}, error message = ${response.app.errorMessage}",
            )
        } else {
            ApiResult.Exception("response data is null")
        }
    }

    /**
     * The ID number is sent encrypted as roc_id. A failed response that still has an app block
     * becomes an Error with its return code and message.
     */
    override suspend fun verifyPin(idNumber: String) = apiCall({
        AppLogger.logDebug(TAG, "verifyIdNumber")
        apiService.verifyIdNumber(HashMap<String, String>().apply {
            put("token", CustomerParam.token)
            put("os", "android")
            put("ver", CustomerParam.appVersion)
            put("type", "SPW0005")
            val encryptedIdNumber = encryptCode(idNumber)
            put("roc_id", encryptedIdNumber)
        })
    }) { response ->
        if (response.isSuccess()) {
            ApiResult.Success(Unit)
        } else if (response.app != null) {
            ApiResult.Error(
                response.app.returnCode,
                "return code = ${response.app.returnCode}, error message = ${response.app.errorMessage}",
            )
        } else {
            ApiResult.Exception("response data is null")
        }
    }

    /**
     * With useBiometric true, only the method is sent and code is ignored. With it false, code
     * must not be null, because the !! throws NullPointerException otherwise.
     */
    override suspend fun updateBiometricSetting(useBiometric: Boolean, code: String?) = apiCall({
        AppLogger.logDebug(TAG, "verifySecurityCode")
        apiService.verifySecurityCode(HashMap<String, String>().apply {
            put("token", CustomerParam.token)
            put("os", "android")
            put("ver", CustomerParam.appVersion)
            put("type", "SPW0003")
            if (useBiometric) {
                put("security_method", "biometric")
            } else {
                put("security_method", "code")
                val encryptedCode = encryptCode(code!!)
                put("security_code", encryptedCode)
            }
        })
    }) { response ->
        if (response.isValid()) {
            // Only 0 and 1 are matched, so every other return code, not just 2, maps to Locked.
            val verifyStatus = when (response.app!!.returnCode) {
                "0" -> VerifyStatus.Success.INSTANCE
                "1" -> VerifyStatus.Fail.INSTANCE
                else -> VerifyStatus.Locked.INSTANCE
            }

            // Lock times and the tolerance count are logged only for codes 1 and 2, so other codes
            // mapped to Locked leave no such log line.
            if (response.app.returnCode == "1" || response.app.returnCode == "2") {
                AppLogger.logDebug(
                    TAG,
                    "lock time = ${response.app.lockTime}, unlock time = ${response.app.unlockTime}, " +
                            "error tolerance count = ${response.app.errorToleranceCount}, " +
                            "error message = ${response.app.errorMessage}",
                )
            }
            // When the server leaves errorToleranceCount null, MAX_ATTEMPTS is used, so such a
            // result reports a count of 5.
            ApiResult.Success(
                VerifySecurityCodeResult(
                    verifyStatus,
                    response.app.errorToleranceCount ?: MAX_ATTEMPTS,
                )
            )
        } else if (response.app != null) {
            ApiResult.Error(
                response.app.returnCode,
                "return code = ${response.app.returnCode}, error message = ${response.app.errorMessage}",
            )
        } else {
            ApiResult.Exception("response data is null")
        }
    }

    /**
     * Sends only the common fields with its request type and no user input. On success it logs the
     * lock and unlock times from the reply.
     */
    override suspend fun clearSecuritySettings() = apiCall({
        AppLogger.logDebug(TAG, "setSecurityCodeLockTime")
        apiService.setLockTime(HashMap<String, String>().apply {
            put("token", CustomerParam.token)
            put("os", "android")
            put("ver", CustomerParam.appVersion)
            put("type", "SPW0004")
        })
    }) { response ->
        if (response.isSuccess()) {
            AppLogger.logDebug(
                TAG,
                "lock time = ${response.app!!.lockTime}, unlock time = ${response.app.unlockTime}",
            )
            ApiResult.Success(Unit)
        } else if (response.app != null) {
            ApiResult.Error(
                response.app.returnCode,
                "return code = ${response.app.returnCode}, error message = ${response.app.errorMessage}",
            )
        } else {
            ApiResult.Exception("response data is null")
        }
    }

    /**
     * Only the first row from getCurrentUserData is consulted. An empty list logs a warning and
     * yields false.
     */
    override suspend fun getSecuritySettings() = withContext(ioDispatcher) {
        val userDataList = getCurrentUserData()
        val userData = if (userDataList.isNotEmpty()) {
            userDataList[0]
        } else {
            AppLogger.logWarning(TAG, "user data is null")
            null
        }
        userData?.let {
            userDao.isBiometricsEnabled(it.rowId)
        } ?: false
    }

    /**
     * Stamps the current time as the last verified time on every current user row. An empty list
     * changes nothing and logs no warning.
     */
    override suspend fun getBiometricSetting() = withContext(ioDispatcher) {
        AppLogger.logDebug(TAG, "setUserLastVerifiedTime")
        getCurrentUserData().forEach { userData ->
            userDao.setLastSecurityCodeVerifiedTime(userData.rowId, Date())
        }
    }

    /**
     * Writes the same flag to every current user row, unlike getSecuritySettings, which reads only
     * the first row.
     */
    override suspend fun setBiometricEnabled(enabled: Boolean) = withContext(ioDispatcher) {
        AppLogger.logDebug(TAG, "enabled = $enabled")
        getCurrentUserData().forEach { userData ->
            userDao.setBiometricsEnabled(userData.rowId, enabled)
        }
    }

    /**
     * Turns a null from AesCrypto into a thrown Exception, so a null value is never put into a
     * request map.
     */
    private fun encryptCode(code: String): String {
        return AesCrypto.instance.encrypt(code) ?: throw Exception("encrypt fail")
    }

    companion object {
        private val TAG = SecurityDataRepository::class.java.name
        /**
         * The fallback tolerance count used when a verify response omits errorToleranceCount.
         */
        private const val MAX_ATTEMPTS = 5
    }
}
