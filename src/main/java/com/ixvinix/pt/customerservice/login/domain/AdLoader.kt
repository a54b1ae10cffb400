package com.ixvinix.pt.customerservice.login.domain

interface AdLoader {
    /**
     * Single loading call; null when there is no ad to show.
     */
    suspend fun load(): FullScreenAdInfo?
}
