package com.ixvinix.pt.customerservice.service.digitallife.domain.model

/**
 * The rows of an applied digital-life service page: one header, its description rows and its
 * buttons. type is the adapter's view type (1 header, 2 info, 3 button).
 */
sealed class ActiveServiceContent(val type: Int) {

    data class Header(
        val title: String,
        val status: String
    ) : ActiveServiceContent(1)

    data class Info(
        val item: String,
        val value: String
    ) : ActiveServiceContent(2)

    data class Button(
        val text: String,
        val color: String,
        val borderColor: String,
        val action: String,
        val serviceItem: String,
        val serviceID: String,
        val channel: String,
        val serviceSeq: String
    ) : ActiveServiceContent(3)
}
