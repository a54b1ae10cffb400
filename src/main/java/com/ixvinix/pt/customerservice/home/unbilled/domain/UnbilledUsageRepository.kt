/*
 * One suspending load supplies a OneNumberUsage; its nullable type lets an implementer return
 * nothing.
 */
package com.ixvinix.pt.customerservice.home.unbilled.domain

import com.ixvinix.pt.customerservice.home.unbilled.domain.model.OneNumberUsage

/**
 * 未結帳資料載入
 */
interface UnbilledUsageRepository {
    suspend fun load(): OneNumberUsage?
}
