package com.ixvinix.pt.customerservice.financial.data.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * 保險商品列表回應
 * 
 * @property app 應用程式回應資料，包含回應代碼、錯誤訊息和商品清單
 */
data class InsuranceProductListResponse(
    @JsonName("cs_app")
    val app: InsuranceProductListApp? = null
)
