package com.ixvinix.pt.customerservice.setting.msisdn.presentation

import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.ModifySmsBaseServiceResult
import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.SmsBaseService
import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.SmsBaseServiceReminder

/**
 * Promotional-SMS setting screen state (Kotlin form of PromotionalSmsSettingUiState.java).
 */
data class PromotionalSmsSettingUiState(
    val isSelectAllButtonChecked: Boolean = false,
    val list: List<SmsBaseService> = emptyList(),
    val reminderList: List<SmsBaseServiceReminder> = emptyList(),
    val isEnableApplyButton: Boolean = false,
    val isLoading: Boolean = false,
    val modifyResult: ModifySmsBaseServiceResult? = null
)
