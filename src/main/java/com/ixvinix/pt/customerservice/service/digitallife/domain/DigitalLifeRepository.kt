package com.ixvinix.pt.customerservice.service.digitallife.domain

import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.service.digitallife.domain.model.EsimGroup
import com.ixvinix.pt.customerservice.service.digitallife.domain.model.EsimInfoItem
import kotlinx.coroutines.flow.Flow

/**
 * Digital-life (eSIM) requests. Each flow starts with Loading and ends with one Success, Error or
 * Exception.
 */
interface DigitalLifeRepository {

    /** DA0002: applies the button's action (e.g. "D" = deactivate) to the service; Success carries the reply text. */
    suspend fun submitServiceRequest(
        serviceCode: String,
        serviceSeq: String,
        action: String,
        channelNo: String,
        serviceSpecName: String?
    ): Flow<ApiResult<String>>

    /** DL0008: the eSIM cards (one per ICCID) of the service item. */
    suspend fun fetchServiceDetail(serviceItem: String): Flow<ApiResult<List<EsimInfoItem>>>

    /** DL0009: the history of one ICCID, one group per record. */
    suspend fun updateServiceStatus(serviceItem: String, iccid: String): Flow<ApiResult<List<EsimGroup>>>
}
