package com.ixvinix.pt.customerservice.ekyc.domain

import com.ixvinix.pt.customerservice.ekyc.domain.model.ESimAuthRequest

/**
 * Kotlin form of EkycRepository.java (its implementer and the view model use the suspend
 * functions): request an eKYC ticket (ES010), then query its status (ES011).
 */
interface EkycRepository {
    suspend fun getEkycStatus(): ESimAuthRequest

    suspend fun submitESimAuth(spTicketId: String): ESimAuthRequest?
}
