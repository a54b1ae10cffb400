package com.ixvinix.pt.customerservice.service.digitallife.domain.model

/** One row of an eSIM card: label, value and the value's color name ("ORANGE" or other). */
data class EsimDetail(
    val item: String,
    val value: String,
    val color: String
)
