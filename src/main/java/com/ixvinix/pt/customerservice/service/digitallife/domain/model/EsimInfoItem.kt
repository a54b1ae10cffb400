package com.ixvinix.pt.customerservice.service.digitallife.domain.model

/** One eSIM card: id is the service item, title the ICCID, items its rows. */
data class EsimInfoItem(
    val id: String,
    val title: String,
    val items: List<EsimDetail>
)
