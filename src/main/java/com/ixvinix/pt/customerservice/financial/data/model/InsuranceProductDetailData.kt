package com.ixvinix.pt.customerservice.financial.data.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * 保險商品子項目資料
 * 對應 API 回應的 product_detail 物件
 * 
 * @property productDetailId 商品子項目ID
 * @property productDetailName 商品子項目名稱
 * @property linkUrl 連結網址
 * @property imagePath 圖片路徑
 * @property detailSortPosition 排序位置
 */
data class InsuranceProductDetailData(
    @JsonName("product_detail_id")
    val productDetailId: Int?,
    
    @JsonName("product_detail_name")
    val productDetailName: String?,
    
    @JsonName("link_url")
    val linkUrl: String?,
    
    @JsonName("image_path")
    val imagePath: String?,
    
    @JsonName("detail_sort_position")
    val detailSortPosition: Int?
)
