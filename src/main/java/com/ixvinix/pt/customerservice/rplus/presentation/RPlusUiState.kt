package com.ixvinix.pt.customerservice.rplus.presentation

/**
 * R+ 畫面狀態：入口開關、錯誤、載入中，以及是否要先顯示 WanderJoy 說明頁
 */
data class RPlusUiState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val errorMsg: String? = null,
    // F0051 的入口開關（預付卡 / 月租型）
    val prepaidEntryEnabled: Boolean = false,
    val postpaidEntryEnabled: Boolean = false,
    // 第一次點擊 R+ 入口時先開說明頁，看過之後直接啟動 SDK
    val showWanderJoyGuideWeb: Boolean = false,
    val wanderJoyGuideUrl: String? = null
)
