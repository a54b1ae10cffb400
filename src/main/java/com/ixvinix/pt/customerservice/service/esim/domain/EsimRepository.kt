/*
 * Declares the eSIM application requests as suspend functions, so each must be called from a
 * coroutine or another suspend function.
 */
package com.ixvinix.pt.customerservice.service.esim.domain

import com.ixvinix.pt.customerservice.service.esim.domain.model.EsimApplyInfo
import com.ixvinix.pt.customerservice.service.esim.domain.model.EsimApplyRecord
import com.ixvinix.pt.customerservice.service.esim.domain.model.EsimDiscountInfo
import com.ixvinix.pt.customerservice.service.esim.domain.model.VerifyResult

/**
 * Kotlin form of EsimRepository.java (its implementer and the view models use the suspend
 * functions and the result types below).
 */
interface EsimRepository {
    /**
     * This call and the two VerifyResult checks are the only ones whose result cannot be null.
     */
    suspend fun fetchConfig(): String

    suspend fun fetchApplyInfo(): EsimApplyInfo?

    suspend fun verifyEligibility(tid: String): EsimDiscountInfo?

    suspend fun checkUserStatus(inputId: String): VerifyResult

    /**
     * Keyed by a plan id, as cancelApply is; the other requests take a tid or an inputId.
     */
    suspend fun applyEsim(selectedPlanId: String): EsimApplyRecord?

    suspend fun queryApplyRecord(inputId: String): VerifyResult

    suspend fun submitActivation(tid: String): String?

    suspend fun cancelApply(selectedPlanId: String): String?

    suspend fun queryDiscountInfo(tid: String): String?
}
