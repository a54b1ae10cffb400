package com.ixvinix.pt.customerservice.security.domain

import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.security.domain.model.SecurityCodeSetting
import com.ixvinix.pt.customerservice.security.domain.model.VerifySecurityCodeResult
import kotlinx.coroutines.flow.Flow

/**
 * Repository interface for security operations (the Kotlin form of SecurityRepository.java,
 * whose Continuation-taking methods Kotlin callers cannot call as suspend functions).
 */
interface SecurityRepository {

    /**
     * Whether biometric authentication is enabled for the current user.
     */
    suspend fun getSecuritySettings(): Boolean

    /**
     * Sets whether biometric authentication is enabled.
     */
    suspend fun setBiometricEnabled(enabled: Boolean)

    /**
     * Reads the security code setting; enabled is sent as the ip_check flag.
     */
    suspend fun setPinEnabled(enabled: Boolean): Flow<ApiResult<SecurityCodeSetting>>

    /**
     * Sets a new security code.
     */
    suspend fun updateSecuritySetting(code: String): Flow<ApiResult<Unit>>

    /**
     * Verifies the ID number (for a reset of the code).
     */
    suspend fun verifyPin(pin: String): Flow<ApiResult<Unit>>

    /**
     * Sets the security code lock time.
     */
    suspend fun clearSecuritySettings(): Flow<ApiResult<Unit>>

    /**
     * Verifies the security code, or the biometric result when enabled is true.
     */
    suspend fun updateBiometricSetting(enabled: Boolean, value: String?): Flow<ApiResult<VerifySecurityCodeResult>>

    /**
     * Stamps the time the code was last verified.
     */
    suspend fun getBiometricSetting()
}
