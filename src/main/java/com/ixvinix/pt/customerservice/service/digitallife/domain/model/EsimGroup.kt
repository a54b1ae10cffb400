package com.ixvinix.pt.customerservice.service.digitallife.domain.model

/** One history record of an ICCID, shown as a list of rows. */
data class EsimGroup(
    val items: List<EsimDetail>
)
