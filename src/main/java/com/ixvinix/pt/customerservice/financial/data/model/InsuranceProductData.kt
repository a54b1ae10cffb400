package com.ixvinix.pt.customerservice.financial.data.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * 保險商品資料
 * 對應 API 回應的 product 物件
 * 
 * @property productId 商品ID
 * @property productName 商品名稱
 * @property more 更多說明
 * @property sortPosition 排序位置
 * @property productDetail 商品子項目清單
 */
data class InsuranceProductData(
    @JsonName("product_id")
    val productId: Int?,
    
    @JsonName("product_name")
    val productName: String?,
    
    @JsonName("more")
    val more: String?,
    
    @JsonName("sort_position")
    val sortPosition: Int?,
    
    @JsonName("product_detail")
    val productDetail: List<InsuranceProductDetailData>?
)
