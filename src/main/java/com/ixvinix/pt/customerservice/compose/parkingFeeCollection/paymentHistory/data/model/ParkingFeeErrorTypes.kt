/*
 * Keeps one app-wide Compose state for the current system error. handleSystemError logs a fixed
 * message for the error type and then stores the type, which the UI reads. isErrorAlertVisible
 * reports whether a type is stored.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.data.model

import androidx.compose.runtime.mutableStateOf
import com.ixvinix.pt.customerservice.AppLog

// 全域狀態來控制是否顯示系統錯誤提示
val showSystemErrorAlert = mutableStateOf<ErrorType?>(null)

/**
 * 處理系統錯誤的全域方法
 * 可以在任何地方調用，會自動顯示錯誤提示
 */
fun handleSystemError(errorType: ErrorType, tag: String = "ParkingFeeError") {
    // 記錄錯誤日誌
    when (errorType) {
        // Each listed type logs under the given tag. Any other ErrorType value falls to else and
        // logs nothing, but it still sets the state.
        ErrorType.DEFAULT_API_ERROR -> AppLog.logError(tag, "Default API error occurred")
        ErrorType.FILTER_API_ERROR -> AppLog.logError(tag, "Filter API error occurred")
        ErrorType.PAYMENT_API_ERROR -> AppLog.logError(tag, "Payment API error occurred")
        ErrorType.VEHICLE_API_ERROR -> AppLog.logError(tag, "Vehicle API error occurred")
        ErrorType.NETWORK_ERROR -> AppLog.logError(tag, "Network error occurred")
        ErrorType.TIMEOUT_ERROR -> AppLog.logError(tag, "Timeout error occurred")
        else -> Unit
    }

    // 設置錯誤狀態，會觸發 UI 顯示錯誤提示
    showSystemErrorAlert.value = errorType
}

/**
 *返回true 如果當前有系統錯誤提示正在顯示
 */
fun isErrorAlertVisible(): Boolean {
    // Stays true from the first handleSystemError call until the state is set back to null.
    // Storing the same type again leaves the value equal, so Compose sees no change.
    return showSystemErrorAlert.value != null
}
