package com.ixvinix.pt.customerservice.financial.data.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * 保險商品列表應用程式資料
 * 對應 API 回應的 cs_app 物件
 * 
 * @property retCode 回應代碼
 * @property errMsg 錯誤訊息
 * @property product 商品清單
 */
data class InsuranceProductListApp(
    @JsonName("ret_code")
    val retCode: String?,
    
    @JsonName("errMsg")
    val errMsg: String?,
    
    @JsonName("product")
    val product: List<InsuranceProductData>?
)
