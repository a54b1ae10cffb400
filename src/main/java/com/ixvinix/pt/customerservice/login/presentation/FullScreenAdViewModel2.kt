/*
 * Loads full-screen ad info through the AdLoader inside viewModelScope, picks the content that
 * matches the current user, and publishes it along with a loading flag set around the load.
 * Observers read both through the getters, which return the same objects typed as read-only
 * LiveData.
 */
package com.ixvinix.pt.customerservice.login.presentation

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.UUPON.SingleLiveEvent
import com.ixvinix.pt.customerservice.login.domain.AdLoader
import com.ixvinix.pt.customerservice.login.domain.FullScreenAD
import com.ixvinix.pt.customerservice.login.domain.FullScreenAdInfo

import kotlinx.coroutines.launch

open class FullScreenAdViewModel2(
    private val repository: AdLoader
) : ViewModel() {
    private val loading = SingleLiveEvent<Boolean>()

    private val fullScreenAd = SingleLiveEvent<FullScreenAD?>()

    private val appConfig = CustomerParam()

    fun loadFullScreenAd(context: Context) {
        viewModelScope.launch {
            loading.value = true
            val result = repository.load()
            // A null load result posts null, so observers still get an update when there is no ad
            // info.
            fullScreenAd.value = result?.getAvailableAd(context)
            loading.value = false
        }
    }

    private fun FullScreenAdInfo.getAvailableAd(context: Context): FullScreenAD? {
        return when {
            // Both bounds are inclusive: with startDate 10:00 and endDate 12:00, a server time of
            // exactly 12:00 still passes, while 12:01 yields null.
            serverDate.time < startDate.time || serverDate.time > endDate.time -> null
            CustomerParam.hasToken() ->
                when {
                    // Prepaid users only get prepaidContent; if it is null the result is null,
                    // with no fallback to monthly or guest content.
                    appConfig.isPrepaidUser(context) && prepaidContent != null ->
                        FullScreenAD(
                            closeAction, closeAlert, prepaidContent
                        )
                    !appConfig.isPrepaidUser(context) && monthlyContent != null ->
                        FullScreenAD(
                            closeAction, closeAlert, monthlyContent
                        )
                    else -> null
                }
            else -> // guest
                when {
                    guestContent != null ->
                        FullScreenAD(
                            closeAction, closeAlert, guestContent
                        )
                    else -> null
                }
        }
    }

    fun getFullScreenAdLiveData(): LiveData<FullScreenAD?> {
        return fullScreenAd
    }

    fun getLoadingLiveData(): LiveData<Boolean> {
        return loading
    }
}
