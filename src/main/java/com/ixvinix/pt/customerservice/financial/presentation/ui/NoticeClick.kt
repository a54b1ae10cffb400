/*
 * Handles a tap on a service notice at a list position. When the entry exists and has a non-empty
 * activeUrl, it records a click labelled with the trimmed service name. It then passes the service
 * id and URL to the fragment's handleCardAction. A null entry or an empty URL does nothing.
 */
package com.ixvinix.pt.customerservice.financial.presentation.ui

import androidx.appcompat.app.AppCompatActivity
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.financial.domain.model.FinancialServiceData

internal class NoticeClick(serviceList: List<FinancialServiceData?>, fragment: FinancialServicesFragment) :
    Function1<Int, Unit> {
    private val serviceList: List<FinancialServiceData?>
    private val fragment: FinancialServicesFragment

    init {
        this.serviceList = serviceList
        this.fragment = fragment
    }

    override fun invoke(position: Int): Unit {
        return onNoticeClick(position)
    }

    fun onNoticeClick(position: Int) {
        // The list is indexed directly, so the position must lie within serviceList.
        val service: FinancialServiceData? = serviceList[position]
        if (service != null) {
            val activeUrl: String? = service.activeUrl
            if (activeUrl != null && activeUrl.length != 0) {
                val customerParam: CustomerParam = this.fragment.customerParam
                val act: AppCompatActivity = this.fragment.activity
                val serviceName: String? = service.serviceName
                val fromUrl: String =
                    "http://app.example/UIUXTelcoFinDefault^" + serviceName?.trim()
                customerParam.trackClick(act, "url", fromUrl)
                this.fragment.handleCardAction(service.serviceId, service.activeUrl!!)
            }
        }
    }
}
