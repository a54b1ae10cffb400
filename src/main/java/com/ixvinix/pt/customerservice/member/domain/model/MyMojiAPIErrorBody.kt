/*
 * Error body with a message and return code, both nullable.
 */
package com.ixvinix.pt.customerservice.member.domain.model

data class MyMojiAPIErrorBody(
    val msg: String?,
    val ret_code: String?,
)
