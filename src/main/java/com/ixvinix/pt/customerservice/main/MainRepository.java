package com.ixvinix.pt.customerservice.main;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

/**
 * Every method except fetchAnnouncement takes a continuation parameter and returns Object instead
 * of its typed result.
 */
public interface MainRepository {
    Flow fetchAnnouncement();

    Object acknowledgeAnnouncement(Continuation<? super Flow> continuation);

    Object getLastDisplayAnnouncementId(Continuation<? super String> continuation);

    Object setLastDisplayAnnouncementId(String announcementId, Continuation<? super Unit> continuation);

    Object getLastAnnouncementHideExpirationTime(Continuation<? super Long> continuation);

    Object setLastAnnouncementHideExpirationTime(long expirationTime, Continuation<? super Unit> continuation);
}
