package com.ixvinix.pt.customerservice.main

import com.ixvinix.pt.customerservice.api.ApiResult
import kotlinx.coroutines.flow.Flow

/**
 * The announcement of the main screen: fetching it, acknowledging it (click record), and the
 * last shown id and hide expiration kept per subscriber.
 */
interface MainRepository {
    fun fetchAnnouncement(): Flow<ApiResult<Announcement>>

    suspend fun acknowledgeAnnouncement(): Flow<ApiResult<Unit>>

    suspend fun getLastDisplayAnnouncementId(): String

    suspend fun setLastDisplayAnnouncementId(id: String)

    suspend fun getLastAnnouncementHideExpirationTime(): Long

    suspend fun setLastAnnouncementHideExpirationTime(time: Long)
}
