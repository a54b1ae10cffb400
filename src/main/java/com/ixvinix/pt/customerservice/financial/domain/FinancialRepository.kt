package com.ixvinix.pt.customerservice.financial.domain

import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.financial.domain.model.FinancialBannerData
import com.ixvinix.pt.customerservice.financial.domain.model.FinancialServiceData
import com.ixvinix.pt.customerservice.financial.domain.model.FinancialServiceInfo
import com.ixvinix.pt.customerservice.financial.domain.model.InsuranceProductBlock
import com.ixvinix.pt.customerservice.financial.domain.model.ProjectEveInfo

/**
 * Financial services data. Failures come back as null, an empty list or an ApiResult, never as an
 * exception. (Kotlin form of FinancialRepository.java, whose Continuation-taking methods Kotlin
 * callers cannot call as suspend functions.)
 */
interface FinancialRepository {
    /** The account details of the applied services; an empty id asks for all of them. */
    suspend fun fetchServiceDetail(serviceId: String?): List<FinancialServiceData>?

    suspend fun fetchBanners(): List<FinancialBannerData>?

    suspend fun fetchEveCurrencies(): ProjectEveInfo?

    suspend fun fetchInsuranceProducts(): List<InsuranceProductBlock>?

    /** Applies for (or cancels) the services named in order. */
    suspend fun setFinancialOrder(order: String): ApiResult<String>

    suspend fun fetchServiceList(): FinancialServiceInfo?
}
