package com.ixvinix.pt.customerservice.main;

import ee.e0_2;

import gf.f_2;

import je.d_2;

/**
 * Every method except fetchAnnouncement takes a continuation parameter and returns Object instead
 * of its typed result.
 */
public interface MainRepository {
    f_2 fetchAnnouncement();

    Object acknowledgeAnnouncement(d_2<? super f_2> continuation);

    Object getLastDisplayAnnouncementId(d_2<? super String> continuation);

    Object setLastDisplayAnnouncementId(String announcementId, d_2<? super e0_2> continuation);

    Object getLastAnnouncementHideExpirationTime(d_2<? super Long> continuation);

    Object setLastAnnouncementHideExpirationTime(long expirationTime, d_2<? super e0_2> continuation);
}
