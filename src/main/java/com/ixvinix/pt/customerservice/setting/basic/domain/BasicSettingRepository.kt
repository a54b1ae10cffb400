package com.ixvinix.pt.customerservice.setting.basic.domain

import com.ixvinix.pt.customerservice.api.ApiResult

/**
 * Kotlin form of BasicSettingRepository.java (its implementer and the view model use the suspend
 * functions): loadSettings reads the biometrics switch, updateSettings fetches the profile
 * redirect URL.
 */
interface BasicSettingRepository {
    suspend fun loadSettings(): Boolean

    suspend fun updateSettings(): ApiResult<String>
}
