/*
 * Fetches an announcement, decides whether it should be shown, and emits it through a single event
 * that the UI observes. getAnnouncement feeds each successful fetch into checkAnnouncement, which
 * requires a future end date and a non-empty image URL. An announcement is then shown if no id has
 * been stored, if its id differs from the stored one, or if the stored hide-expiration time has
 * passed. saveAnnouncementDisplayInfo writes the id and expiration that later checks read, and
 * acknowledgeByAnnouncement reports acknowledgement only when the announcement asks for it.
 */
package com.ixvinix.pt.customerservice.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.Fragment.UUPON.SingleLiveEvent
import com.ixvinix.pt.customerservice.api.ApiResult
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

class MainViewModel(
    private val repository: MainRepository
) : ViewModel(), KoinComponent {
    companion object {
        private const val TAG = "MainViewModel"
    }

    /**
     * Written only by checkAnnouncement and exposed read-only as showAnnouncement.
     */
    private val _showAnnouncement = SingleLiveEvent<Announcement>()

    suspend fun checkAnnouncement(announcement: Announcement) {
        AppLog.logDebug(TAG, announcement.toString())
        // if the announcement has no end date or has been expired, return.
        announcement.endDate?.let {
            // The comparison is strict, so an announcement whose end time equals the current
            // millisecond still goes on to the later checks.
            if (System.currentTimeMillis() > it.time) {
                return
            }
        } ?: run {
            return
        }

        // if the announcement is never be shown, show the announcement
        var lastId = repository.getLastDisplayAnnouncementId()
        AppLog.logDebug(TAG, "lastId = $lastId")
        // An empty stored id is treated as never having shown anything.
        if (lastId.isEmpty()) {
            if (announcement.imageUrl.isEmpty()) {
                return
            } else {
                _showAnnouncement.value = announcement
                return
            }
        }

        // if the new announcement id is not equal to the last one, show the announcement
        if (announcement.id != lastId) {
            if (announcement.imageUrl.isEmpty()) {
                return
            } else {
                _showAnnouncement.value = announcement
                return
            }
        }

        // compare the expiration time
        val hideExpirationTime = repository.getLastAnnouncementHideExpirationTime()
        AppLog.logDebug(TAG, "hide expiration time = $hideExpirationTime")
        if (System.currentTimeMillis() > hideExpirationTime) {
            if (announcement.imageUrl.isEmpty()) {
                return
            } else {
                _showAnnouncement.value = announcement
                return
            }
        }
    }

    val showAnnouncement: LiveData<Announcement>
        get() = _showAnnouncement

    fun acknowledgeByAnnouncement(announcement: Announcement) {
        AppLog.logDebug(TAG, "acknowledgeByAnnouncement, needAck = " + announcement.needAck)
        // When needAck is false, no request is made at all.
        if (announcement.needAck) {
            viewModelScope.launch{
                repository.acknowledgeAnnouncement()
                    .collect {
                        result->
                        when (result) {

                            is ApiResult.Success -> {
                                AppLog.logDebug(TAG, "acknowledged success")
                            }

                            is ApiResult.Loading -> {
                            }

                            else -> {
                                AppLog.logDebug(TAG, "resultState = $result")
                            }
                        }
                    }
            }
        }
    }

    fun getAnnouncement() {
        AppLog.logDebug(TAG, "getAnnouncement")
        viewModelScope.launch{
            repository.fetchAnnouncement()
                .collect{
                        result->
                    when(result){
                        is ApiResult.Success -> {
                            // checkAnnouncement suspends here, so each result is fully checked
                            // before the next emission is collected.
                            checkAnnouncement(result.data)
                        }
                        is ApiResult.Loading ->{

                        }
                        else->{
                            AppLog.logDebug(TAG, "resultState = $result")
                        }
                    }
                }
        }
    }

    fun saveAnnouncementDisplayInfo(announcement: Announcement) {
        viewModelScope.launch {
            val lastId =  repository.getLastDisplayAnnouncementId()
            // The id is rewritten only when it changes, but the expiration below is reset on every
            // call.
            if (announcement.id != lastId) {
                repository.setLastDisplayAnnouncementId(announcement.id)
            }
            // frequency is given in days
            val expirationTime = System.currentTimeMillis() + (announcement.frequency * 24L * 60 * 60 * 1000)
            repository.setLastAnnouncementHideExpirationTime(expirationTime)
        }
    }

}
