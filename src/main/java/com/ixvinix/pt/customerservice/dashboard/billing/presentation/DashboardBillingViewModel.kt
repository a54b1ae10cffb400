/*
 * Exposes three read-only LiveData streams for the billing dashboard. Each one is filled by its
 * own load method, which launches a coroutine in viewModelScope and calls the BillingService. The
 * methods share no state and can be called in any order. Repeated calls start new coroutines, and
 * whichever finishes last sets the value.
 */
package com.ixvinix.pt.customerservice.dashboard.billing.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.dashboard.billing.domain.BillingService
import com.ixvinix.pt.customerservice.dashboard.billing.domain.data.BillingInfo
import com.ixvinix.pt.customerservice.dashboard.billing.domain.data.EcommerceBanner
import com.ixvinix.pt.customerservice.dashboard.billing.domain.data.MarketingBanner
import kotlinx.coroutines.launch

class DashboardBillingViewModel(private val repository: BillingService) : ViewModel() {

    private val _accountInfo = MutableLiveData<BillingInfo>()
    val accountInfo: LiveData<BillingInfo>
        get() = _accountInfo

    private val _companyList = MutableLiveData<List<EcommerceBanner>>()
    val companyList: LiveData<List<EcommerceBanner>>
        get() = _companyList

    private val _newsList = MutableLiveData<List<MarketingBanner>>()
    val newsList: LiveData<List<MarketingBanner>>
        get() = _newsList

    fun loadAccountInfo() {
        viewModelScope.launch {
            val info = repository.loadDashboardBilling()
            // Setting value directly needs the main thread, which viewModelScope resumes on after
            // the suspend call returns.
            _accountInfo.value = info
        }
    }

    fun loadCompanyList() {
        viewModelScope.launch {
            val isCompanyAccount = repository.loadMicroBilling()
            AppLog.logDebug(TAG, "isCompanyAccount = " + (isCompanyAccount != "0"))
            // Banners are loaded only when loadMicroBilling returns "0". Any other string, for
            // example "1", publishes an empty list, so observers still receive a value.
            val list = if (isCompanyAccount == "0") {
                repository.loadBillingBanners()
            } else {
                listOf()
            }

            _companyList.value = list
        }
    }

    fun loadNewsList() {
        viewModelScope.launch {
            val list = repository.loadPaymentInfo()

            _newsList.value = list
        }
    }

    companion object {
        private const val TAG: String = "DashboardBillingViewModel"
    }
}
